/*
 * Exercises the line-by-line ReadWrite base class through anonymous subclasses that override
 * process, running each over files in a JUnit temporary folder and checking the calls seen, the
 * lines written and the read and write counters.
 */
package readwrite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ReadWriteTest {

	@TempDir
	File dir;

	private File write(String name, String... lines) throws IOException {
		File f = new File(dir, name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	private static List<String> read(File f) throws IOException {
		return Files.readAllLines(f.toPath());
	}

	@Test
	void peekAndPopNumberLinesOnceAndNullDropsTheLine() throws IOException {
		File f = write("a.tex", "one", "two", "drop", "three");
		List<String> seen = new ArrayList<>();
		ReadWrite rw = new ReadWrite() {
			@Override
			protected String process(String line) throws IOException {
				// Records the 1-based number of the line being processed, the line itself and
				// peek(); the expected list shows peek returns the following line without
				// consuming it, and null after the last line.
				seen.add(getLastReadLine() + ":" + line + ":" + peek());
				// Returning null keeps the line out of the output, so "drop" is read and counted
				// but never written.
				return line.equals("drop") ? null : line;
			}
		};
		// Each kept line is written as "<", the line, ">", ">>"; three kept lines give 3 × 4 = 12
		// written lines, which getLastWriteLine must report.
		rw.addPreWrite("<");
		rw.addPostWrite(Arrays.asList(">", ">>"));
		// The same file is both input and output, so the run must finish reading before the
		// original content is replaced.
		rw.run(f, f);

		assertEquals(Arrays.asList("1:one:two", "2:two:drop", "3:drop:three", "4:three:null"), seen);
		assertEquals(Arrays.asList("<", "one", ">", ">>", "<", "two", ">", ">>", "<", "three", ">", ">>"), read(f));
		assertEquals(4, rw.getLastReadLine());
		assertEquals(12, rw.getLastWriteLine());
	}

	@Test
	void runLeavesTheInputInItsOwnFolder() throws IOException {
		File in = write("ReadWriteTestInput.tex", "text");
		File out = new File(dir, "out.tex");
		new ReadWrite() {
			@Override
			protected String process(String line) {
				return line.toUpperCase();
			}
		}.run(in, out);

		assertEquals(Arrays.asList("text"), read(in));
		assertEquals(Arrays.asList("TEXT"), read(out));
		// A relative File resolves against the working folder, so this checks that no copy named
		// after the input was left there.
		assertFalse(new File(in.getName()).exists());
	}
}
