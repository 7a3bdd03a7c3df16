/*
 * Collects, over all .tex files in a directory, the words that begin a line or follow a word
 * ending in '.', and prints them sorted. Files are rewritten with the same lines.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import readwrite.ReadWrite;

public class FirstWords extends ReadWrite {
	
	Set<String> words;
	
	public FirstWords(){
		words = new HashSet<>();
	}
	
	@Override
	protected String process(String line) throws IOException {
		String old = line;
		
		// Words are split on single spaces and keep their punctuation, and words starting with a
		// backslash or % are skipped. E.g. in 'Done. \ref{x} Next.' only 'Done.' is collected.
		String[] parts = line.split(" ");
		if(parts.length > 0){
			String word = parts[0];
			if( !(word.startsWith("\\") || word.startsWith("%"))){
				words.add(parts[0]);
			}
		}
		for(int i = 0; i < parts.length-1; i++){
			if(parts[i].endsWith(".")){
				String word = parts[i+1];
				if( !(word.startsWith("\\") || word.startsWith("%"))){
					words.add(word);
				}
			}
		}
		
		return old;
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
		Set<String> words = new TreeSet<>();
		for(File f : files){
			FirstWords proc = new FirstWords();
			proc.run(f, f);
			words.addAll(proc.getWords());
		}
		
		words.stream().forEach(s -> System.out.println(s));
	}
}
