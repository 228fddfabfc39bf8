/*
 * Exercises the static helpers of Files against real files in a JUnit TemporaryFolder that is
 * created fresh for each test and removed afterwards. The write, read and names helpers build
 * fixtures, read results back through java.nio and reduce directory listings to sets of base
 * names, so assertions ignore listing order. Each test covers one group of helpers: copying,
 * moving, removing, listing, creating directories, temporary locations, hashing, text I/O, path
 * strings, extensions and size formatting. The expected values pin down what callers rely on, such
 * as which files a wildcard matches or which paths removal spares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates missing parent directories first because fixture paths such as "in/a1.txt" are
	 * nested, and writes through Files.writeStringToFile, so that helper is exercised by every
	 * fixture.
	 */
	private File write(String path, String content) throws IOException {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeStringToFile(file, content);
		return file;
	}

	/**
	 * Reads with java.nio rather than Files, so content checks don't depend on the reader under
	 * test.
	 */
	private static String read(File file) throws IOException {
		return java.nio.file.Files.readString(file.toPath());
	}

	/**
	 * A set drops order, which suits directory listings whose order is unspecified.
	 */
	private static Set<String> names(File... files) {
		Set<String> names = new HashSet<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		return names;
	}

	// job 2
	@Test
	public void fileCopyCopiesContentAndKeepsTheDateOnlyWhenAsked() throws IOException {
		File src = write("src.txt", "content");
		// A fixed past timestamp lets the test tell a preserved date apart from the time of the
		// copy.
		src.setLastModified(1000000000000L);

		File kept = new File(tmp.getRoot(), "kept.txt");
		// The third argument true asks for the date to be kept, while the two-argument copy into a
		// directory below is expected to give the copy a fresh date.
		Files.fileCopy(src, kept, true);
		assertEquals("content", read(kept));
		assertEquals(1000000000000L, kept.lastModified());

		File dir = tmp.newFolder("dir");
		Files.fileCopy(src, dir);
		File into = new File(dir, "src.txt");
		assertEquals("content", read(into));
		assertNotEquals(1000000000000L, into.lastModified());

		File many = tmp.newFolder("many");
		// Copying an array into a directory keeps each source's base name.
		Files.fileCopy(new File[] { src, write("other.txt", "other") }, many);
		assertEquals("other", read(new File(many, "other.txt")));
		assertEquals("content", read(new File(many, "src.txt")));
	}

	@Test
	public void copyTakesOnlyTheFilesMatchingTheWildcards() throws IOException {
		write("in/a1.txt", "1");
		write("in/a22.txt", "22");
		write("in/b.log", "b");

		File all = new File(tmp.getRoot(), "all");
		// The trailing slash marks the destination as a directory; "*" matches both .txt names of
		// any length and leaves b.log out.
		assertTrue(Files.copy(tmp.getRoot() + "/in/*.txt", all + "/"));
		assertEquals(Set.of("a1.txt", "a22.txt"), names(all.listFiles()));
		assertEquals("22", read(new File(all, "a22.txt")));

		File one = new File(tmp.getRoot(), "one");
		// "?" matches exactly one character, so a1.txt qualifies and a22.txt does not.
		assertTrue(Files.copy(tmp.getRoot() + "/in/a?.txt", one + "/"));
		assertEquals(Set.of("a1.txt"), names(one.listFiles()));
	}

	@Test
	public void copyOfADirectoryTakesSubdirectoriesOnlyWhenAsked() throws IOException {
		write("tree/top.txt", "top");
		write("tree/sub/deep.txt", "deep");

		// filecopy() without subdirectories counts the depth from the last copy(), which resets it
		File flat = new File(tmp.getRoot(), "flat");
		// With false only files at the top of tree are copied, so sub/deep.txt stays behind.
		assertTrue(Files.filecopy(tmp.getRoot() + "/tree", flat.getPath(), false));
		assertEquals(Set.of("top.txt"), names(flat.listFiles()));

		File all = new File(tmp.getRoot(), "all");
		assertTrue(Files.copy(tmp.getRoot() + "/tree", all.getPath()));
		assertEquals("deep", read(new File(all, "sub/deep.txt")));
		assertEquals("top", read(new File(all, "top.txt")));

		// A plain file at blocked/sub stands where the sub directory must be created, so the
		// recursive copy is expected to return false rather than throw.
		File blocked = write("blocked/sub", "a file where the subdirectory goes");
		assertFalse(Files.copy(tmp.getRoot() + "/tree", blocked.getParent()));
	}

	// job 3
	@Test
	public void moveRenamesTheFile() throws IOException {
		File src = write("a.txt", "a");
		File dest = new File(tmp.newFolder("to"), "b.txt");
		// Moving into an existing folder under a new name acts as a rename; the second move of the
		// now missing source must return false.
		assertTrue(Files.move(src, dest));
		assertFalse(src.exists());
		assertEquals("a", read(dest));
		assertFalse(Files.move(src, dest));
	}

	// job 4
	@Test
	public void removeSparesTheExcludedPathAndDeletesTheRest() throws IOException {
		File keep = write("t/keep/k.txt", "k");
		File gone = write("t/gone/g.txt", "g");
		File loose = write("t/x.txt", "x");
		// top is the t directory holding keep, gone and x.txt.
		File top = keep.getParentFile().getParentFile();

		// The exclusion holds a canonical path: the keep directory is spared while its sibling and
		// the loose file go, and remove still reports true.
		assertTrue(Files.remove(top, true, Arrays.asList(keep.getCanonicalPath())));
		assertTrue(keep.exists());
		assertFalse(gone.getParentFile().exists());
		assertFalse(loose.exists());

		File named = write("t/n/sub/keep.txt", "k");
		// A bare file name as exclusion also spares the nested keep.txt, whether the tree is given
		// as a File or as a path string.
		Files.remove(top, true, Arrays.asList("keep.txt"));
		assertTrue(named.exists());
		Files.remove(top.getPath(), true, Arrays.asList("keep.txt"));
		assertTrue(named.exists());

		// Without exclusions the recursive removal deletes top itself.
		assertTrue(Files.remove(top, true));
		assertFalse(top.exists());
	}

	@Test
	public void removeWithoutRecursionRefusesANonEmptyDirectory() throws IOException {
		File file = write("d/f.txt", "f");
		// Both the File and String overloads must throw IOException for a non-empty directory when
		// recursion is off, and the file survives both attempts.
		try {
			Files.remove(file.getParentFile(), false);
			fail("a non-empty directory is removed without recursion");
		} catch (IOException expected) {
		}
		try {
			Files.remove(file.getParent(), false);
			fail("a non-empty directory is removed without recursion");
		} catch (IOException expected) {
		}
		assertTrue(file.exists());
		// An exclusion that matches nothing leaves the recursive removal free to delete the whole
		// directory.
		assertTrue(Files.remove(file.getParent(), true, Arrays.asList("nothing-like-this")));
		assertFalse(file.getParentFile().exists());
	}

	// job 5
	@Test
	public void getFilesListsTheTreeWithOrWithoutDotFiles() throws IOException {
		write("top.txt", "");
		write(".hidden", "");
		write("sub/deep.txt", "");
		write(".dir/inside.txt", "");

		// true recurses into sub and .dir; the extra true in the three-argument form drops dot
		// names, including everything under .dir.
		assertEquals(Set.of("top.txt", ".hidden", "deep.txt", "inside.txt"),
				names(Files.getFiles(tmp.getRoot(), true)));
		assertEquals(Set.of("top.txt", "deep.txt"),
				names(Files.getFiles(tmp.getRoot(), true, true)));
	}

	// job 6
	@Test
	public void createsDirectoriesAndStructures() {
		String root = tmp.getRoot().getPath();
		// createDirectory builds only the last level and fails while a is missing;
		// createDirectories builds the whole chain.
		assertFalse(Files.createDirectory(root + "/a/b"));
		assertTrue(Files.createDirectories(root + "/a/b"));
		assertTrue(Files.fileExists(root + "/a/b"));
		assertTrue(Files.createDirectory(root + "/c"));

		// The doubled slash is tolerated, and a second call whose child x already exists still
		// succeeds and adds z.
		assertTrue(Files.createDirectoryStructure(root + "//s/t", new String[] { "x", "y" }));
		assertTrue(new File(root, "s/t/x").isDirectory());
		assertTrue(new File(root, "s/t/y").isDirectory());
		assertTrue(Files.createDirectoryStructure(root + "/s/t", new String[] { "x", "z" }));
		assertTrue(new File(root, "s/t/z").isDirectory());
	}

	// job 7
	@Test
	public void givesTemporaryAndAppDataLocations() throws IOException {
		// The trailing separator lets callers append a file name directly.
		String temp = Files.getTempPath();
		assertTrue(temp.endsWith(File.separator));
		assertEquals(new File(System.getProperty("java.io.tmpdir")), new File(temp));

		// The file itself is created, not just a name, in the given folder with the given prefix
		// and suffix.
		File name = new File(Files.getTempFileName("pre", ".suf", tmp.getRoot().getPath()));
		assertTrue(name.isFile());
		assertEquals(tmp.getRoot(), name.getParentFile());
		assertTrue(name.getName().startsWith("pre") && name.getName().endsWith(".suf"));

		// Temporary directories get four-digit numbers, starting at 0000 and taking the next
		// number on each call.
		assertEquals(new File(tmp.getRoot(), "0000"), Files.createTempDirectory(tmp.getRoot()));
		assertEquals(new File(tmp.getRoot(), "0001"), Files.createTempDirectory(tmp.getRoot()));

		// The fallback can only be checked when neither variable is set; it then equals the temp
		// directory.
		if (System.getenv("APPDATA") == null && System.getenv("LOCALAPPDATA") == null) {
			assertEquals(new File(temp), Files.getAppData());
		}
	}

	// job 8
	@Test
	public void computesTheMd5OfAFile() throws IOException {
		// The digest is lowercase hex, and a missing file yields an empty string rather than an
		// exception.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Files.computeMD5FromFile(write("abc.txt", "abc")));
		assertEquals("", Files.computeMD5FromFile(new File(tmp.getRoot(), "missing")));
	}

	// job 9
	@Test
	public void readsAndWritesTextFiles() throws IOException {
		File file = new File(tmp.getRoot(), "list.txt");
		// Empty and whitespace-only entries are not written, and each written line ends in CRLF,
		// as readFileToString below shows.
		Files.writeListToFile(file, Arrays.asList("one", "", "  ", "# comment", "  #indented", "two"));

		// By default lines whose first non-blank character is # are dropped too; with false they
		// are kept.
		assertEquals(Arrays.asList("one", "two"), Files.readFileToList(file));
		assertEquals(Arrays.asList("one", "# comment", "  #indented", "two"), Files.readFileToList(file, false));
		assertEquals("one\r\n# comment\r\n  #indented\r\ntwo\r\n", Files.readFileToString(file));
		assertEquals(Files.readFileToString(file), Files.readFileToString(file.getPath()));

		// The string overload writes text unchanged, keeping LF endings and the empty line.
		Files.writeStringToFile(file.getPath(), "text\n\nmore");
		assertEquals("text\n\nmore", read(file));
	}

	// job 10
	@Test
	public void convertsPathStrings() throws IOException {
		// Double slashes collapse except a leading pair, so //server stays intact, while the pair
		// after a drive colon collapses.
		assertEquals("/temp/tmpb3241.sql", Files.eliminateDoubleSlashes("/temp//tmpb3241.sql"));
		assertEquals("//server/share/x", Files.eliminateDoubleSlashes("//server//share/x"));
		assertEquals("c:/temp/x", Files.eliminateDoubleSlashes("c://temp/x"));
		assertEquals("/temp/done/file.zip", Files.convertSlashes("\\temp\\done\\file.zip"));
		assertEquals("\\temp\\done\\file.zip", Files.convertBackSlashes("/temp/done/file.zip"));
		// Only the part before the first space is converted, so the /p /q switches keep their
		// slashes.
		assertEquals("c:\\temp\\prog.exe /p /q", Files.convertBackSlashesNoParams("c:/temp/prog.exe /p /q"));
		assertEquals("\\usr\\bin\\x /p", Files.convertBackSlashesNoParams("/usr/bin/x /p"));

		// normPath adds the platform separator only when the path doesn't already end in a slash;
		// makeDirectory never doubles an existing separator.
		assertEquals("dir/", Files.normPath("dir/"));
		assertEquals("dir" + File.separator, Files.normPath("dir"));
		assertEquals("dir" + File.separator, Files.makeDirectory("dir"));
		assertEquals("dir" + File.separator, Files.makeDirectory("dir" + File.separator));

		File cwd = new File("").getAbsoluteFile();
		// Relative paths resolve against the working directory with . and .. segments removed.
		assertEquals(cwd, Files.getAbsoluteFile("."));
		assertEquals(cwd, Files.getAbsoluteFile("x/.."));
		assertEquals(new File(cwd, "x"), Files.getAbsoluteFile("x"));
		// The drive is the first two characters of the canonical path.
		assertEquals(tmp.getRoot().getCanonicalPath().substring(0, 2), Files.getDriveLetter(tmp.getRoot()));

		// Spaces, dots and the non-ASCII ä each become an underscore: "my file.näme.txt" gives
		// my_file_n_me_txt.
		assertEquals("my_file_n_me_txt", Files.formatFileNameToBlobName("my file.näme.txt"));
	}

	// job 11
	@Test
	public void handlesFileNameExtensions() throws IOException {
		File file = write("tile.part.png", "");
		File plain = write("plain", "");
		File dir = tmp.newFolder("dir.v2");

		// Only the last dot counts and it is kept: tile.part.png gives .png, a dotless name gives
		// "", and a directory gives null even with a dot in its name.
		assertEquals(".png", Files.getExtension(file));
		assertEquals("", Files.getExtension(plain));
		assertNull(Files.getExtension(dir));
		assertEquals(".gz", Files.getExtension("a.tar.gz"));
		assertEquals("", Files.getExtension("README"));

		assertEquals("tile.part", Files.extractName(file));
		assertEquals("plain", Files.extractName(plain));
		assertEquals("dir", Files.extractName(dir));
		// The new File stays in the same folder with only the last extension replaced.
		assertEquals(new File(tmp.getRoot(), "tile.part.jpg"), Files.changeExtension(file, ".jpg"));
	}

	// job 12
	@Test
	public void formatsReadableFileSizes() {
		// Zero prints as a bare "0" with no unit, 1023 stays in bytes with a grouping comma, and
		// an exact multiple shows no decimals, so 3 × 1024 × 1024 gives "3 MB".
		assertEquals("0", Files.readableFileSize(0));
		assertEquals("1,023 B", Files.readableFileSize(1023));
		assertEquals("3 MB", Files.readableFileSize(3L * 1024 * 1024));
	}
}
