/*
 * Lists, over all .tex files in a directory, capitalised words ending in 'ly', printing each once
 * in sorted order. Files are rewritten with the same lines.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

import readwrite.ReadWrite;

public class ListAdverbs extends ReadWrite {
	
	Set<String> words;
	Pattern p;
	
	public ListAdverbs(){
		words = new HashSet<>();
		p = Pattern.compile(".*([A-Z][a-zA-Z]*)?ly.*");
	}
	
	@Override
	protected String process(String line) throws IOException {
		p.matcher(line);
		
		for(String word : line.split(" ")){
			if(!word.isEmpty()){
				// strip trailing punctuation
				if(!word.substring(word.length()-1).matches("[a-zA-Z]")){
					word = word.substring(0, word.length()-1);
				}
			}
			// A capital, then lowercase letters, then 'ly': 'Only' and 'Quickly' match, but 'ONLY'
			// does not.
			if(word.matches("[A-Z][a-z]*ly")){
				words.add(word);
			}
		}
		
		return line;
	}
	
	public Set<String> getWords(){
		return words;
	}
	
	public static void main(String[] args) throws IOException{
		File dir = new File(args[0]);
		File[] files =
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile() && file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		SortedSet<String> words = new TreeSet<>();
		for(File f : files){
			ListAdverbs proc = new ListAdverbs();
			proc.run(f, f);
			words.addAll(proc.getWords());
		}
		
		words.stream().forEach(s -> System.out.println(s));
	}

}
