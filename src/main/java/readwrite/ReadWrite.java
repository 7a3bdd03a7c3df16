/*
 * Filters a text file line by line: run pops each input line, passes it to the subclass's process,
 * and writes the result to a temporary file, framed by any pre- and post-write lines. That
 * temporary file then replaces the output file. peek, pop and push share one look-ahead buffer
 * that sits in front of the reader, so a subclass can read ahead and put lines back.
 */
package readwrite;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public abstract class ReadWrite {
	
	/** lines to write before the processed line is written */
	private List<String> preWrite;
	
	/** lines to write after the processed lines are written */
	private List<String> postWrite;

	File fout;
	File tmpFile;
	
	LinkedList<String> lines;
	
	BufferedReader in;
	BufferedWriter out;
	
	/**
	 * Both are -1 until run sets them to 0. After the first pop readNr is 1, so getLastReadLine
	 * gives the 1-based number of the line now being processed.
	 */
	int readNr;
	int writeNr;
	String fileName;

	public ReadWrite() {
		preWrite = new LinkedList<>();
		postWrite = new LinkedList<>();
		lines = new LinkedList<>();
		in = null; 
		out = null;
		readNr = -1;
		writeNr = -1;
		fileName = null;
	}

	protected abstract String process(String line) throws IOException;
	
	protected String newInputFileName(String oldFileName){
		return oldFileName;
	}
	
	/**
	 * Buffers a line without counting it, so the next pop returns that same line. At end of input
	 * it returns null and buffers nothing.
	 */
	protected String peek() throws IOException{
		String line = null;
		if(lines.isEmpty()){
			line = in.readLine();
			if(line != null)
				lines.add(line);
		}
		else {
			line = lines.getFirst();
		}
		return line;
	}
	
	protected String pop() throws IOException{
		String line = null;
		if(lines.isEmpty()){
			line = in.readLine();
		}
		else {
			line = lines.removeFirst();
		}
		
		// Only real lines are counted, so reaching end of input leaves readNr unchanged.
		if(line != null)
			readNr++;
		
		return line;
	}
	
	/**
	 * The line goes to the front, so the next pop returns it; readNr is not lowered, so that pop
	 * counts it again.
	 */
	protected void push(String line){
		lines.add(0, line);
	}	
	
	private void addPreWrite(List<String> lines){
		preWrite.addAll(lines);
	}
	
	protected void addPreWrite(String s){
		List<String> tmp = new LinkedList<>();
		tmp.add(s);
		addPreWrite(tmp);
	}
	
	protected void addPostWrite(List<String> lines){
		postWrite.addAll(lines);
	}
	
	protected void addPostWrite(String s){
		List<String> tmp = new LinkedList<>();
		tmp.add(s);
		addPostWrite(tmp);
	}
	
	
	private void writeLine(String line) throws IOException{
		// A null from process drops the line. The temporary file is opened only when the first
		// line is actually written.
		if(line != null) {

			if (out == null) {
				// open output file
				out = new BufferedWriter(new FileWriter(tmpFile));
			}
			
			out.write(preWrite.stream().map(s -> s + '\n').reduce("", (a,b) -> a + b));
			
			out.write(line + "\n"); 
			
			out.write(postWrite.stream().map(s -> s + '\n').reduce("", (a,b) -> a + b));
			
			// Counts every written line; e.g. one pre-write and one post-write line add 3 per
			// input line.
			writeNr += preWrite.size() + postWrite.size() + 1;
		}
	}
	
	
	public void run(File fin, File fout) throws IOException {

		// temporary output file
		tmpFile = new File("ReadWriteTmp.txt");
		
		// init read/write
		fileName = fin.getPath();
		readNr = 0;
		writeNr = 0;
		in = new BufferedReader(new FileReader(fin));
		this.fout = fout;
		
		// loop over input file
		for(String line = pop(); line != null; line = pop()){
			writeLine(process(line));
		}

		// close writing/reading
		in.close();
		if(out != null){
			out.flush();
			out.close();
			out=null;
		}
		
		// rename files
		fin.renameTo(new File(fin.getParentFile(), newInputFileName(fin.getName())));
		fout.delete();
		tmpFile.renameTo(fout);
				
	}
	
	public int getLastReadLine(){
		return readNr;
	}
	
	public int getLastWriteLine(){
		return writeNr;
	}

	public String getFileName(){
		return fileName;
	}
	
}
