/*
 * Applies spelling replacements to .tex files one match at a time: each match is shown before and
 * after the change, and the user answers y, n or just Enter. The result is written to a file of
 * the same name in an output directory. Lines starting with % pass unchanged.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import readwrite.ReadWrite;

public class ConsistentSpelling extends ReadWrite {

	Map<String,String> deltas;
	Scanner scan;
	/**
	 * Nine characters that may follow a word. A match needs a space before the word and one of
	 * these after it, so a word at the start of a line is not found.
	 */
	private static String[] postfix = " @!@?@:@'@`@/@\"@.".split("@");
	
	public ConsistentSpelling(Map<String,String> deltas){
		scan = new Scanner(System.in);
		this.deltas = new HashMap<>();
		for(Map.Entry<String,String> e : deltas.entrySet()){
			for(String c : postfix){
				this.deltas.put(String.format(" %s%s", e.getKey(), c), String.format(" %s%s", e.getValue(), c));
			}
		}
	}

	@Override
	protected String process(String line) throws IOException {
		
		if(line.startsWith("%"))
			return line;
		
		// Replacements happen within each part separated by '. ', and the parts are joined back
		// with '. ' at the end.
		String[] parts = line.split("\\. ");
		for(int i = 0; i < parts.length; i++){
			for(Map.Entry<String,String> delta : deltas.entrySet()){
				String part = parts[i];
				String result = "";
				for(int index = part.indexOf(delta.getKey()); index >= 0; index = part.indexOf(delta.getKey())){
					result += part.substring(0,index);
					// Searching continues in the text after the match, so an inserted value is
					// never searched again for this key.
					part = part.substring(index+delta.getKey().length());
					
					System.out.format("%s[%s]%s\n",result, delta.getKey(), part);
					System.out.format("%s[%s]%s\n",result, delta.getValue(), part);
					
					String input = scan.nextLine().trim().toLowerCase();
					while(! input.matches("[ny]?")){
						System.out.println("Try again:");
						input = scan.nextLine().trim().toLowerCase();
					}

					switch(input){
					case "":
					case "y": 
						result += delta.getValue();
						break;
						
					case "n": 
						result += delta.getKey();
						break;
					}
				}
				
				parts[i] = result + part;				
			}
		}
		
		return String.join(". ", parts);
	}
	
	public static void main(String[] args) throws IOException {
		
		File inDir = new File(args[0]);
		File outDir = new File(args[1]);
		outDir.mkdir();
		
		File[] files =
				Arrays.stream(inDir.listFiles())
				.filter((File file) -> file.isFile() && file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		String delim = args[2];
		
		Map<String,String> deltas = new HashMap<>();
		// Each later argument lists variants and then their target; e.g. with delimiter ',' the
		// argument 'grey,gray' maps grey to gray. The delimiter is used as a regex.
		for(int i = 3; i < args.length; i++){
			String[] parts = args[i].split(delim);
			for(String origin : Arrays.copyOf(parts, parts.length-1)){
				deltas.put(origin, parts[parts.length-1]);
			}
		}
		
		ConsistentSpelling proc = new ConsistentSpelling(deltas);
		
		for(File f : files){
			proc.run(f, new File(outDir, f.getName()));
		}
	}
}
