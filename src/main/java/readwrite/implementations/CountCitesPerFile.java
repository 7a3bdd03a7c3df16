/*
 * Counts citation keys in .tex files. process extracts the comma-separated keys of each \cite{...}
 * and tallies them per instance. main prints, for each file, the number of distinct keys and of
 * all citations, then totals over all files sorted by count. Files are rewritten with the same
 * lines.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import readwrite.ReadWrite;

public class CountCitesPerFile extends ReadWrite {

	Map<String,Integer> counters = new HashMap<>();
	
	private static final String CITE = "\\cite{";
	
	/** a citation whose keys go on past the end of the last line, or "" */
	private String open = "";
	
	@Override
	protected String process(String line) throws IOException {

		String old = line;
		// A pending citation is put in front of the line, so keys split across lines are read
		// whole; e.g. '\cite{a,' then ' b}' yields a and b.
		line = open + line;
		open = "";
		
		for(int index = line.indexOf(CITE); index >= 0; index = line.indexOf(CITE)){
			// The line is cut after each \cite{, so the next search starts behind the citation
			// just handled.
			line = line.substring(index + CITE.length());
			int end = line.indexOf("}");
			if(end < 0){
				// the keys go on in the next line, which continues this citation
				open = CITE + line;
				break;
			}
			String cites = line.substring(0,end);
			line = line.substring(end+1);
			
			// Keys are trimmed and every mention counts, so '\cite{a, a}' adds 2 to a.
			Arrays.stream(cites.split(","))
			.map((String s) -> s.trim())
			.forEach((String s) -> counters.merge(s, 1, (a,b)->(a+b)));
		}
		
		return old;
	}

	public Map<String,Integer> getCounter(){
		return counters;
	}
	
	/** sorts entries by descending value */
	private static class ValueComp implements Comparator<Map.Entry<String, Integer>> {
		@Override
		public int compare(Map.Entry<String, Integer> arg0, Map.Entry<String, Integer> arg1) {
			return -1*arg0.getValue().compareTo(arg1.getValue());
		}
	}
	
	public static void main(String[] args) throws IOException {
		
		File dir = new File(args[0]);
		File[] files = 
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile())
				.filter((File file) -> file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		Map<String,Integer> totals = new HashMap<>();
		
		for(File f : files){
			CountCitesPerFile counter = new CountCitesPerFile();
			counter.run(f, f);
			
			counter.getCounter().entrySet()
			.forEach((Map.Entry<String, Integer> e) -> totals.merge(e.getKey(), e.getValue(), (a,b) -> (a+b)));
			
			// u is the number of distinct keys; t is the sum of their counts.
			System.out.format("%s (u:%d, t:%d)\n", f.getName(), 
											counter.getCounter().size(), 
											counter.getCounter().values().stream().mapToInt((Integer count) -> count).sum()
											);
		}
		
		System.out.println();
		System.out.println("Total:");
		
		List<Map.Entry<String, Integer>> sorted = totals.entrySet().stream().collect(Collectors.<Map.Entry<String, Integer>>toList());
		sorted.sort(new ValueComp());
		sorted.forEach((Map.Entry<String, Integer> e) -> System.out.format("%s (%d)\n", e.getKey(),e.getValue()));
	}
}
