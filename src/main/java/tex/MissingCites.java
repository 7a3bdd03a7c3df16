package tex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Identifies references in one file to another, and which references are missing.
 *
 */
public class MissingCites {

  private static final String CITE = "\\cite{";
  private static final String TEX = ".tex";

  /**
   * A directory yields the union of citations from its .tex files; anything else is read as one
   * file.
   */
  public static Set<String> read(File file) throws IOException{
    if(file.isDirectory()){
      return readDir(file);
    }
    else{
      return readFile(file);
    }
  }

  public static Set<String> readDir(File dir) throws IOException{
    // Only files directly inside the directory whose names end in ".tex" are read; subdirectories
    // are not searched.
    File[] files = Arrays.stream(dir.listFiles()).filter(f -> f.getName().endsWith(TEX)).toArray(size -> new File[size]);
    Set<String> results = new HashSet<>();
    for(File file : files){
      results.addAll(readFile(file));
    }
    return results;
  }

  /**
   * Reads a single .tex file and returns the references cited within.
   * @param file The .tex file to be read
   * @return The references cited within this file
   * @throws IOException Thrown if the input file can't be read
   */
  public static Set<String> readFile(File file) throws IOException{
    Set<String> results = new HashSet<>();
    String fullText = "";
    BufferedReader in = new BufferedReader(new FileReader(file));
    String line = in.readLine();
    while (line!=null){
      // Lines are joined with a space so a citation split across lines is still found whole.
      fullText += line + " ";
      line = in.readLine();
    }
    // Only the exact text "\cite{" counts, so variants such as "\citep{" are not matched.
    int index = fullText.indexOf(CITE);
    while(index>=0){
      // Each pass drops the text up to and including the closing brace, so the next search starts
      // after this citation; "\cite{a, b}" adds "a" and "b".
      fullText = fullText.substring(index + CITE.length());
      int closing = fullText.indexOf("}");
      String cites = fullText.substring(0,closing);
      fullText = fullText.substring(closing+1);
      String[] parts = cites.split(",");
      results.addAll(Arrays.stream(parts).map(s -> s.trim()).collect(Collectors.toSet()));
      index = fullText.indexOf(CITE);
    }
    in.close();
    return results.stream().map(s -> s.trim()).collect(Collectors.toSet());
  }
  
  /**
   * Compares the content of a set of references in a .tex file or directory to another in a different file or directory, and returns the set difference.
   * @param args Names of the two files or directories to read
   * @throws IOException Thrown when the input files can't be read.
   */
  public static void main(String[] args) throws IOException {

    Set<String> c1 = read(new File(args[0]));
    Set<String> c2 = read(new File(args[1]));
    // What remains are keys cited in the first input but not in the second.
    c1.removeAll(c2);
    c1.forEach(s -> System.out.format("%s\n", s));
  }

}
