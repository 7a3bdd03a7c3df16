/*
 * Finds each occurrence of a term in the .tex files of a directory. For every file with matches it
 * prints the file name and the (line, column) positions. Lines starting with % are ignored, and
 * files are rewritten with the same lines.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import readwrite.ReadWrite;

public class Search extends ReadWrite {

	String term;
	
	List<CountAdwords.Tuple<Integer,Integer>> results = new LinkedList<>();
	
	public Search(String word){
		term = word.trim();
	}
	
	@Override
	protected String process(String line) throws IOException {
		
		String old = line;
		
		// The line is trimmed before searching, so columns count from the first non-blank
		// character, and indented % lines are skipped as well.
		line = line.trim();
		if(line.startsWith("%"))
			return old;
		
		int cursor = 0;
		
		for(int index = line.indexOf(term); index >= 0; index = line.indexOf(term)){
			
			line = line.substring(index + term.length());
			// cursor maps the offset in the cut line back to a column; e.g. term 'ab' in 'abxab'
			// gives 0 and 3.
			cursor += index;
			
			results.add(new CountAdwords.Tuple<Integer,Integer>(getLastReadLine(), cursor));
			
			cursor += term.length();
		}
		
		return old;
	}
	
	
	
	public List<CountAdwords.Tuple<Integer,Integer>> getResults(){
		return results;
	}
	
	public static void main(String[] args) throws IOException{
		
		File dir;
		String search;
		// One argument searches the working directory; with two, the first names the directory.
		switch(args.length){
		case 1: dir = new File("."); search = args[0]; break;
		case 2: dir = new File(args[0]); search = args[1]; break;
		default: 
			throw new IllegalArgumentException("Arguments should be [term] or [directory, term]");
		}
		
		File[] files =
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile() && file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		boolean found = false;
		
		for(File f : files){
			Search proc = new Search(search);
			proc.run(f, f);
			if(!proc.getResults().isEmpty()){
				found = true;
				System.out.format("%s\n", f.getName());
				proc.getResults().stream().forEach((CountAdwords.Tuple<Integer, Integer> e) -> System.out.format("(%d,%d)\n", e.get1(), e.get2()));
				System.out.println();
			}
		}
		if(!found){
			System.out.format("'%s' not found in directory '%s'", search, dir);
		}
		
	}
}
