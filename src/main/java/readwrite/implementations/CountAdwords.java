/*
 * Counts where given words appear in .tex files. readSearch loads and tidies the word list from
 * adverbs.txt, and a fresh CountAdwords per file records each occurrence of each word as a (line,
 * column) pair. main then prints the words found with their counts and positions. Input files are
 * rewritten with the same lines.
 */
package readwrite.implementations;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import readwrite.ReadWrite;

public class CountAdwords extends ReadWrite {
	
	/**
	 * Keys are the normalised search strings; each list gathers (line, column) pairs over every
	 * line this instance processes.
	 */
	Map<String,List<Tuple<Integer,Integer>>> words;
	
	public CountAdwords(List<String> inputWords){
		// Each word is trimmed, capitalised and given a trailing space, e.g. ' QUICKLY' becomes
		// 'Quickly '. So only a capitalised form followed by a space matches, and words that
		// become equal are kept once.
		words = 
				inputWords.stream()
				.map((String e) -> e.trim())
				.map((String e) -> e.substring(0, 1).toUpperCase() + e.substring(1).toLowerCase() + " ")
				.collect(Collectors.toMap((String e) -> e, (String e) -> new LinkedList<Tuple<Integer,Integer>>(), (a, b) -> a));
	}
	
	@Override
	protected String process(String line) throws IOException {
		
		String old = line;
		
		for(Map.Entry<String,List<Tuple<Integer,Integer>>> entry : words.entrySet()){
			
			// every word is searched in the whole line
			line = old;
			int cursor = 0;
			
			if(!line.startsWith("%")){
				for(int index = line.indexOf(entry.getKey()); index >= 0; index = line.indexOf(entry.getKey())){
					line = line.substring(index + entry.getKey().length());
					// cursor turns the offset in the shortened line into a column of the whole
					// line; e.g. in 'Quickly Quickly x' the matches are at 0 and 8.
					cursor += index;
					
					entry.getValue().add(new Tuple<Integer,Integer>(getLastReadLine(), cursor));
					
					cursor += entry.getKey().length();
				}
			}
			
		}
		
		return old;
	}
	
	
	
	public Map<String,List<Tuple<Integer,Integer>>> getCounts(){
		return words;
	}
	
	/**
	 * Reads one term per line, sorts the terms and drops repeats, then trims them and removes
	 * blank ones. It overwrites the file with this list and returns the list.
	 */
	public static List<String> readSearch(File searchIn) throws IOException{
		SortedSet<String> words = new TreeSet<>();
		BufferedReader in = new BufferedReader(new FileReader(searchIn));
		for(String line = in.readLine(); line != null; line = in.readLine()){
			words.add(line);
		}
		
		in.close();

		List<String> result =
				words.stream()
				.map((String s) -> s.trim())
				.filter((String s) ->  !s.isEmpty())
				.collect(Collectors.toList());
		
		BufferedWriter out = new BufferedWriter(new FileWriter(searchIn));
		for(String term : result){
			out.write(String.format("%s\n", term));
		}
		out.flush();
		out.close();
		
		return result;
	}
	
	public static void main(String[] args) throws IOException {
		
		File dir = new File(args[0]);
		File[] files =
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile() && file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		List<String> words = readSearch(new File("adverbs.txt"));
		
		for(File f : files){
			CountAdwords processor = new CountAdwords(words);
			processor.run(f, f);
			// Words with no occurrences are left out before printing.
			Map<String,List<Tuple<Integer,Integer>>> counts = 
					processor.getCounts().entrySet().stream()
					.filter((Map.Entry<String,List<Tuple<Integer,Integer>>> e) -> e.getValue().size() > 0)
					.collect(Collectors.toMap((Map.Entry<String,List<Tuple<Integer,Integer>>> e) -> e.getKey(), (Map.Entry<String,List<Tuple<Integer,Integer>>> e) -> e.getValue()));
			
			System.out.format("%s:\n", f.getName());
			counts.entrySet().forEach((Map.Entry<String,List<Tuple<Integer,Integer>>> e) -> 
				System.out.format("%s (%d): %s\n", 
									e.getKey().trim(), e.getValue().size(), 
									e.getValue().stream()
									.map((Tuple<Integer,Integer> t) -> t.toString()).collect(Collectors.joining(", ")))
				);
			System.out.println();
			
		}
	}
	
	/**
	 * Mutable pair printed as '(v1,v2)', used here for (line, column) positions.
	 */
	public static class Tuple<T1,T2> {
		T1 v1;
		T2 v2;

		public Tuple(T1 v1, T2 v2) {
			this.v1 = v1;
			this.v2 = v2;
		}

		public T1 get1() {
			return v1;
		}

		public void set1(T1 v1) {
			this.v1 = v1;
		}

		public T2 get2() {
			return v2;
		}

		public void set2(T2 v2) {
			this.v2 = v2;
		}
		
		@Override
		public String toString(){
			return String.format("(%s,%s)", v1, v2);
		}
	}
}
