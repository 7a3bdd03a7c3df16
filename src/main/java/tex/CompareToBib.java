package tex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Compares the citations in a directory of .tex files to a .bib file, and returns BibTex keys from the .bib file that are never cited.
 *
 */
public class CompareToBib {

  private static String FORMAT = "@.*\\{(.*?),";

  /**
   * Compares the citations in a directory of .tex files to a .bib file, and prints BibTex keys from the .bib file that are never cited.
   * @param args Names of the directory of .tex files to read, and the .bib file it corresponds to.
   * @throws IOException Thrown when the input files can't be read.
   */
  public static void main(String[] args) throws IOException {
    File dir = new File(args[0]);
    File bib = new File(args[1]);
    Set<String> actual = MissingCites.readDir(dir);
    Set<String> expected = readBib(bib);
    // Removing every cited key in place leaves the bib keys that no .tex file cites.
    expected.removeAll(actual);
    expected.forEach(e -> System.out.format(e+"\n"));
  }

  public static Set<String> readBib(File file) throws IOException{
    BufferedReader in = new BufferedReader(new FileReader(file));
    List<String> lines = new LinkedList<>();
    String line = in.readLine();
    while (line!=null){
      lines.add(line);
      line = in.readLine();
      
    }
    in.close();
    Pattern p = Pattern.compile(FORMAT);
    // find() lets the entry start anywhere in the line, and repeated keys collapse into one.
    Set<String> result = lines.stream().map(l -> p.matcher(l)).filter(m -> m.find()).map(m ->m.group(1).trim()).collect(Collectors.toSet());
    return result;
  }



}
