/*
 * Runs StatsTiles.main on a generated tree and checks its report, captured by swapping System.out
 * for a buffer. Tiles are zero-filled files of chosen sizes, so byte totals are exact; .png names
 * count in either case, while notes.txt does not. Each directory gets one line with tile count,
 * total size and average per tile, subdirectories add into their parent's totals, and the root
 * comes last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatsTilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void tile(String path, int size) throws IOException {
		Path file = new File(tmp.getRoot(), path).toPath();
		java.nio.file.Files.createDirectories(file.getParent());
		java.nio.file.Files.write(file, new byte[size]);
	}

	@Test
	public void printsEachDirectoryDeepestFirstAndTheRootLast() throws IOException {
		tile("a/x.png", 10);
		tile("a/y.PNG", 20);
		tile("a/notes.txt", 1000);
		tile("a/b/z.png", 30);
		tile("c/w.png", 40);

		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			StatsTiles.main(new String[] { tmp.getRoot().getPath() });
		} finally {
			// Restoring in finally keeps a failing main from leaving later tests writing into the
			// buffer.
			System.setOut(out);
		}

		String root = tmp.getRoot().getAbsolutePath();
		List<String> lines = Arrays.asList(buffer.toString().split("\\R"));
		assertEquals(4, lines.size());
		int deep = lines.indexOf(root + "/a/b: 1 tiles, 30 B size, 30 B per tile");
		assertTrue(deep >= 0);
		// a totals 10 + 20 + 30 = 60 B over 3 tiles, 20 B each, and must follow a/b.
		assertTrue(lines.indexOf(root + "/a: 3 tiles, 60 B size, 20 B per tile") > deep);
		assertTrue(lines.contains(root + "/c: 1 tiles, 40 B size, 40 B per tile"));
		// The root line adds c's 40 B: 100 B over 4 tiles gives 25 B per tile.
		assertEquals(root + ": 4 tiles, 100 B size, 25 B per tile", lines.get(3));
	}
}
