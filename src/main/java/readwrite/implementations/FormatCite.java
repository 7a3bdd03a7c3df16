package readwrite.implementations;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import readwrite.ReadWrite;

public class FormatCite extends ReadWrite {

	private static final String CITE = "\\cite{";

	@Override
	protected String process(String line) throws IOException {
		
		String result = "";
		
		// Spaces before each \cite{...} become one, and a full stop before it moves behind the
		// closing brace, e.g. "text. \cite{k} more" becomes "text \cite{k}. more". A citation
		// whose closing brace is not on this line is left as it is, with the rest of the line.
		for(int index = line.indexOf(CITE); index >= 0 && line.indexOf("}", index) >= 0; index = line.indexOf(CITE)){
			String prefix = line.substring(0,index);
			line = line.substring(index);
			
			while(!prefix.isEmpty() && prefix.charAt(prefix.length()-1) == ' '){
				prefix = prefix.substring(0, prefix.length()-1);
			}
			
			int closing = line.indexOf("}");
			String content = line.substring(0,closing+1);
			line = line.substring(closing+1);
			
			// move a full stop before the citation behind it
			if(!prefix.isEmpty() && prefix.charAt(prefix.length()-1) == '.'){
				prefix = prefix.substring(0, prefix.length()-1);
				content += ".";
			}
			
			// A citation at the start of a line gets a leading space.
			result += prefix + " " + content;
		}
		result += line;
		return result;
	}
	
	public static void main(String[] args) throws IOException{
		File dir = new File(args[0]);
		File[] files = 
				Arrays.stream(dir.listFiles())
				.filter((File file) -> file.isFile())
				.filter((File file) -> file.getName().endsWith(".tex"))
				.toArray((int size) -> new File[size]);
		
		for(File f : files){
			new FormatCite().run(f, f);
		}
	}

}
