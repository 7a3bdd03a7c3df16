/*
 * Rewrites in.txt in the working directory in place, adding an empty post-write line after every
 * line.
 */
package readwrite.implementations;

import java.io.File;
import java.io.IOException;

import readwrite.ReadWrite;

public class ExtraSpace extends ReadWrite {

	@Override
	protected String process(String line) throws IOException {
		return line;
	}
	
	public static void main(String[] args) throws IOException{
		File in = new File("in.txt");
		
		ExtraSpace run = new ExtraSpace();
		run.addPostWrite("");
		
		
		run.run(in, in);
	}
}
