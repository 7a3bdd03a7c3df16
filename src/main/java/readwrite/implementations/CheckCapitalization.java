/*
 * For each .tex file in a directory, prints words that start a sentence in lowercase, with their
 * line and column. The files are rewritten with the same lines.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import readwrite.ReadWrite;

public class CheckCapitalization extends ReadWrite {
	
	@Override
	protected String process(String line) throws IOException {
		String old = line;

		if(!line.startsWith("%")){
			int counter = 0;
			// Each '.' ends a part, and the first word of each trimmed part is checked. An empty
			// part has no first word and is skipped.
			for(String part : line.split("\\.")){
				String[] words = part.trim().split(" ");
				if(words.length > 0 && words[0].length() > 0 && Character.isLowerCase(words[0].charAt(0))){
					report(words[0],getLastReadLine(),counter + part.indexOf(words[0]));
				}
				// Each part is followed by its '.': in "a. b" the part " b" starts at 2, and its
				// first word one space later, at 3.
				counter += part.length() + 1;
			}
		}
		
		return old;
	}

	private static void report(String part, int line, int cursor){
		System.out.format("'%s' (%d,%d)\n", part,line,cursor);
	}
	
	public static void main(String[] args) throws IOException {
		File dir = new File(args[0]);
		File[] files =
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile() && file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		for(File f : files){
			System.out.println(f.getName());
			new CheckCapitalization().run(f,f);
			System.out.println();
		}
	}
}
