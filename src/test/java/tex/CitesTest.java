/*
 * Builds a paper folder and citation files in a temporary folder, runs the CompareToBib and
 * MissingCites mains with System.out captured, and checks which citation keys they print.
 */
package tex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

public class CitesTest {

  @TempDir
  File dir;

  private File write(String name, String... lines) throws IOException {
    File f = new File(dir, name);
    // Names such as "paper/a.tex" need their subfolder created before the write.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), Arrays.asList(lines));
    return f;
  }

  private static String printed(Executable main) throws Throwable {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      main.execute();
    } finally {
      System.setOut(old);
    }
    return out.toString();
  }

  @Test
  void compareToBibPrintsBibKeysThatNoTexFileCites() throws Throwable {
    write("paper/a.tex", "see \\cite{a,", " b} and \\citep{z}");
    write("paper/b.tex", "\\cite{ c }");
    File bib = write("refs.bib", "@article{a,", "  @book{ c ,", "@misc{z,", "@misc{z,", "title = {x},");
    // The bib defines a, c and z twice; a and " c " count as cited, so only z is printed, once,
    // showing that \citep{z} does not count as a citation and that b, which the bib lacks, is not
    // reported.
    assertEquals("z\n", printed(() -> CompareToBib.main(new String[] {new File(dir, "paper").getPath(), bib.getPath()})));
  }

  @Test
  void missingCitesPrintsKeysOfTheFirstInputMissingFromTheSecond() throws Throwable {
    write("paper/a.tex", "see \\cite{a,", " b} and \\citep{x}");
    write("paper/notes.txt", "\\cite{n}");
    File other = write("other.tex", "\\cite{b}");
    // Only a is printed: x appears only in \citep, n only in a .txt file, and b is cited in
    // other.tex.
    assertEquals("a\n", printed(() -> MissingCites.main(new String[] {new File(dir, "paper").getPath(), other.getPath()})));
  }
}
