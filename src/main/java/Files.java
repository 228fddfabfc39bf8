import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Methods for working with files and directories
 * 
 */
public final class Files {

	private Files() {
		// this class doesn't have to be instantiated
	}

	/**
	 * Create a new unique file in the given directory
	 * 
	 * @return a file with an absolute path name
	 */
	public static String getTempFileName(String pre, String suf, String dir) throws IOException {
		// File.createTempFile needs a prefix of at least three characters and uses ".tmp" when suf
		// is null. The file is actually created on disk, not just named.
		final File f = File.createTempFile(pre, suf, new File(dir));
		String filename = f.getAbsolutePath();

		return filename;
	}

	/**
	 * Get the platforms temp directory
	 * 
	 * @return the directory with the trailing File.separator (/ or \)
	 */
	public static String getTempPath() {
		String strTempPath = null;

		strTempPath = System.getProperty("java.io.tmpdir");
		// Guarantees exactly one trailing separator, so callers can append a file name directly.
		if (!strTempPath.endsWith(File.separator)) {
			return strTempPath + File.separator;
		} else
			return strTempPath;
	}

	/**
	 * Creates an empty new temp directory in the parentPath directory
	 * 
	 * @param parentPath
	 *            the parent directory name
	 * @return the file/directory that was created
	 * @throws IOException
	 */
	public static File createTempDirectory(File parentPath) throws IOException {

		int count = 0;
		File folder = null;

		do {
			// Candidates are tried in order 0000, 0001, and so on, and the first free name is
			// used. Past 9999 the names grow to five digits.
			String foldername = new DecimalFormat("0000").format(count);
			folder = new File(parentPath, foldername);
			count++;
		} while (folder.exists());

		// mkdir does not create parents, so a missing parentPath ends in this IOException.
		if (!folder.mkdir()) {
			throw new IOException("Could not create temp directory: " + folder.getAbsolutePath());
		}

		return folder;
	}

	/**
	 * 
	 * Converts a file name in a format that is acceptable as a blob name 
	 *
	 * <ul>
	 * <li>The file extension periods are converted to underscores
	 * <li>All characters other than ASCII letters and digits, like umlaute and spaces, are converted to an
	 * underscore
	 * </ul>
	 * 
	 * @param filename
	 *            the file to convert
	 * @return the new blob name which is acceptable as a filename
	 */
	public static String formatFileNameToBlobName(String filename) {
		String sFilename = filename;

		// Every character outside ASCII letters and digits, periods included, becomes one
		// underscore: "my file.txt" gives "my_file_txt".
		sFilename = sFilename.replaceAll("[^0-9a-zA-Z]", "_");
		sFilename = sFilename.replace('.', '_');
		
		return sFilename;
	}

	/**
	 * Compute the md5 digest from a file
	 * 
	 * @param file
	 * @return the md5 digest
	 * @deprecated use {@link #computeMD5FromFile(File)} instead
	 */
	@Deprecated()
	public static String computeMD5FromFile(String file) {
		return computeMD5FromFile(new File(file));
	}

	/**
	 * Compute the md5 digest from a file
	 * 
	 * @param file
	 * @return the md5 digest
	 */
	public static String computeMD5FromFile(File file) {
		InputStream in = null;
		MessageDigest digest = null;
		// An empty string is returned on every failure path (missing file, no MD5 provider, read
		// error), so callers must treat "" as no digest.
		String s = "";
		String sMD5 = "";

		try {
			// chose the file to generate the MD5 hash from as the file source
			in = new BufferedInputStream(new FileInputStream(file));

			try {
				digest = MessageDigest.getInstance("MD5");
				byte[] array = new byte[32768];
				int length = 0;

				try {
					// do some reading
					while (length >= 0) {
						// read returns -1 at end of stream, which ends the loop; a zero-length
						// read adds nothing to the digest.
						length = in.read(array);

						// Do actual message digest computing.
						if (length > 0) {
							digest.update(array, 0, length);
						}
					}

					in.close();
					byte[] md5 = digest.digest();

					// Convert the md5 bytes to hex string.
					for (int l = 0; l < md5.length; l++) {
						int i;

						// Java bytes are signed. Adding 256 maps -1 to 255, so toHexString gives
						// "ff" instead of a sign-extended value.
						if (md5[l] >= 0) {
							i = md5[l];
						} else {
							i = 256 + md5[l];
						}

						// Single-digit values are left-padded, e.g. 10 gives "0a", so each byte
						// adds exactly two characters and the 16-byte digest yields 32 hex
						// characters.
						for (s = Integer.toHexString(i); s.length() < 2; s = '0' + s) {
						}

						sMD5 = sMD5 + s;
					}
				}

				catch (IOException e) {
					System.err.println("error reading " + file + "(" + e.getMessage() + ")");
				}
			}

			catch (NoSuchAlgorithmException e) {
				System.err.println("md5 not implemented");
			}
		}

		catch (FileNotFoundException e) {
			System.err.println("File " + file + " not found");
		}

		return sMD5;
	}

	/**
	 * Copies files using the java nio channels to transfer the content instead of streaming each byte.
	 * 
	 * @param src
	 *            the src file
	 * @param dest
	 *            the destination file
	 * @param keepDate
	 *            flag to set keep the date of the original or write the current time into the destination file
	 * @throws IOException
	 * @throws IOException
	 */
	public static void fileCopy(File src, File destIn, boolean keepDate) throws IOException {

		File dest = destIn;

		// When the destination is a directory, the copy goes into it under the source's name.
		if (destIn.isDirectory())
			dest = new File(destIn, src.getName());

		if (!dest.exists())
			dest.createNewFile();

		FileInputStream fin = null;
		FileOutputStream fout = null;
		FileChannel fchIn = null;
		FileChannel fchOut = null;

		try {
			fin = new FileInputStream(src);
			fout = new FileOutputStream(dest);

			fchIn = fin.getChannel();
			fchOut = fout.getChannel();

			long position = 0;
			// The size is read once, so bytes appended to the source during the copy are not
			// included.
			long remaining = fchIn.size();

			// set the write and read location to offset 0
			fchOut.position(0);
			fchIn.position(0);

			// transferFrom may move fewer bytes than requested, so the loop advances position
			// until the whole size has been written.
			while (remaining > 0) {
				final long transferred = fchOut.transferFrom(fchIn, position, remaining);

				remaining -= transferred;
				position += transferred;
			}
		} finally {
			if (fchOut != null)
				fchOut.close();

			if (fchIn != null) {
				fchIn.close();
			}

			if (fout != null)
				fout.close();

			if (fin != null) {
				fin.close();
			}

		}

		// The timestamp is set after all streams are closed, so no later write to the destination
		// can change it again.
		if (keepDate) {
			dest.setLastModified(src.lastModified());
		}
	}

	/**
	 * Copies files using the java nio channels to transfer the content instead of streaming each byte.
	 * 
	 * The date stamp of the original file is not kept by this method
	 * 
	 * @param src
	 *            the src file
	 * @param dest
	 *            the destination file
	 * @throws IOException
	 * @throws IOException
	 */
	public static void fileCopy(File src, File dest) throws IOException {

		fileCopy(src, dest, false);
	}

	/**
	 * Get all files recursively
	 * 
	 * @param baseDir
	 *            the source directory
	 * @param recursive
	 *            flag for recursive search (subdirectories are always searched)
	 * @return the list of file found
	 */
	public static File[] getFiles(File baseDir, boolean recursive) {
		return getFiles(baseDir, recursive, false);
	}

	/**
	 * Get all files recursively
	 * 
	 * @param baseDir
	 *            the source directory
	 * @param recursive
	 *            flag for recursive search (subdirectories are always searched)
	 * @return the list of file found
	 */
	public static File[] getFiles(File baseDir, boolean recursive, boolean excludeDotFiles) {
		// Directories are always descended into and never returned; only regular files end up in
		// the result. With excludeDotFiles a dot directory is pruned together with its whole
		// subtree.
		ArrayList<File> fileList = new ArrayList<File>();

		// listFiles returns null when baseDir is not a directory or cannot be read, which yields
		// an empty array.
		File[] files = baseDir.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					if (!excludeDotFiles || !file.getName().startsWith(".")) {
						File[] newFiles = getFiles(file, recursive, excludeDotFiles);
						for (int j = 0; j < newFiles.length; j++) {
							fileList.add(newFiles[j]);
						}
					}
				} else if (file.isFile()) {
					if (!excludeDotFiles || !file.getName().startsWith(".")) {
						fileList.add(file);
					}
				}
			}
		}

		return fileList.toArray(new File[0]);

	}

	/**
	 * Copy all files passed in to the target directory
	 * <p>
	 * Currently does not support recursive copy of directories !!!
	 * 
	 * @param files
	 *            the files that need to be copied
	 * @param installSiteDir
	 *            the directory to copy the files to
	 * @throws IOException
	 */
	public static void fileCopy(File[] files, File installSiteDir) throws IOException {

		// Each file keeps its own name, so two sources with the same name overwrite each other and
		// the later one wins. The loop stops at the first exception, leaving earlier copies in
		// place.
		for (int i = 0; i < files.length; i++) {
			File srcFile = files[i];

			File destFile = new File(installSiteDir, srcFile.getName());

			fileCopy(srcFile, destFile);
		}
	}

	/**
	 * Test existence of path / file / directory
	 * 
	 * @param fileName
	 *            the path or file
	 * @return true if the file exists <br>
	 *         false if the file does not exists or the construction of the instance was not possible
	 * @see File#exists()
	 */
	public static boolean fileExists(String fileName) {
		boolean bExists = false;

		bExists = (new File(fileName)).exists();

		return bExists;
	}

	/**
	 * Create a new directory on the file system.
	 * 
	 * The directory must not be created recursively.
	 * 
	 * @param directory
	 *            the full path of the directory to create
	 * @return true on success, false on error
	 * @see File#mkdir()
	 */
	public static boolean createDirectory(String directory) {
		// mkdir also returns false when the directory already exists, so the failure message is
		// printed in that case too.
		boolean bSuccess = (new File(directory)).mkdir();

		if (!bSuccess)
			System.err.println("Directory [" + directory + "] creation failed !");

		return bSuccess;
	}

	/**
	 * Create a directory and all necessary parent directories recursively on the file system.
	 * 
	 * @param directory
	 *            the pathname of the directory
	 * @return true on success, flase on error
	 * @see File#mkdirs()
	 */
	public static boolean createDirectories(String directory) {
		boolean bSuccess = (new File(directory)).mkdirs();

		if (!bSuccess)
			System.err.println("Directory [" + directory + "] creation failed !");

		return bSuccess;
	}

	/**
	 * Create a new directory structure on the file system.
	 * <p>
	 * This will create a full directory structure. If a part of the directories already exists, the existing
	 * directories are not modified.
	 * <p>
	 * Example:<br>
	 * 
	 * <pre>
	 * createDirectoryStructure( &quot;c:/temp/here1/here2&quot;, new String[] { &quot;here3a&quot;, &quot;here3b&quot;, &quot;here4&quot; } );
	 * will create: 
	 * c:/temp
	 * c:/temp/here1
	 * c:/temp/here1/here2
	 * c:/temp/here1/here2/here3a
	 * c:/temp/here1/here2/here3b
	 * c:/temp/here1/here2/here4
	 * </pre>
	 * 
	 * @param aDirectory
	 *            the full root path of the desired directory structure, created if it does not exist
	 * @param subdirectories
	 *            String array of subdirectories to create
	 * @return true on success
	 * @see File#mkdir()
	 */
	public static boolean createDirectoryStructure(String aDirectory, String[] subdirectories) {
		String directory = aDirectory;
		boolean success = true;
		directory = Files.eliminateDoubleSlashes(directory);

		if (!fileExists(directory)) {
			// The root is created with all its parents. Subdirectories are created one level at a
			// time, so the parent of each entry must exist or come earlier in the array.
			if (!createDirectories(directory)) {
				return false;
			}
		}

		if (!directory.endsWith("/")) {
			// A forward slash is appended on every platform, because File accepts it as a
			// separator on Windows too.
			directory += '/';
		}

		// Create directories
		for (int iLoop = 0; iLoop < subdirectories.length; iLoop++) {
			// Create directory only if doesn't exists
			File subDir = new File(directory + subdirectories[iLoop]);
			if (!subDir.exists()) {
				if (!createDirectory(directory + subdirectories[iLoop])) {
					success = false;
					// The first failure stops the loop; directories created before it stay on
					// disk.
					break;
				}
			}
		}

		// Up to this point true has been returned from every file creation if successful
		if (!success) {
			System.err.println("Directory [" + directory + "] creation failed !");
		}

		return success;
	}

	/**
	 * moves (renames) a file
	 * 
	 * @param source
	 *            the source location of the file
	 * @param destination
	 *            the desired location of the file
	 * @return true if the file could be renamed/moved
	 * @deprecated use File.renameTo(destination)
	 */
	@Deprecated
	public static boolean move(String source, String destination) {
		try {
			return new File(source).renameTo(new File(destination));
		} catch (SecurityException e) {
			System.err.println("The file " + source + " could not moved to " + destination + " : "
					+ e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * moves (renames) a file
	 * 
	 * @param source
	 *            the source location of the file
	 * @param destination
	 *            the desired location of the file
	 * @return true if the file could be renamed/moved
	 */
	public static boolean move(File source, File destination) {
		try {
			// renameTo reports most failures by returning false; only a SecurityException is
			// caught here.
			return source.renameTo(destination);
		} catch (SecurityException e) {
			System.err.println("The file " + source + " could not moved to " + destination + " : "
					+ e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Copies files with wildcard support. The wildcards are converted to regular expressions for the Pattern class.
	 * 
	 * This method automatically searches in subdirectories
	 * 
	 * @param source
	 *            the source file with wildcards or a directory
	 * @param destination
	 *            the destination directory or the complete target path and filename of the destination file
	 * @return true if the copy succeeded
	 * @deprecated use {@link #fileCopy(File, File)} instead
	 */
	@Deprecated
	public static boolean copy(String source, String destination) {
		searchDepth = 0;
		return filecopy(source, destination, true);
	}

	/**
	 * copies one file from source to destination
	 * 
	 * @param source
	 *            the source file with wildcards or a directory
	 * @param destination
	 *            the destination directory or the complete target path and filename of the destination file
	 * @param subdirectories
	 *            flag to recursively process the subdirectories (true) or ignore them
	 * @return true if the copy succeeded
	 * @deprecated use {@link #fileCopy(File, File)} instead
	 */
	@Deprecated
	public static boolean copy(String source, String destination, boolean subdirectories) {
		searchDepth = 0;
		return filecopy(source, destination, subdirectories);
	}

	/**
	 * Filename filter that accepts names in one directory matching a mask with * and ? wildcards.
	 */
	static class FileIncludes implements FilenameFilter {
		/**
		 * Match source directory
		 */
		private File dir;

		/**
		 * Pattern of files
		 */
		private Pattern mask;

		/**
		 * Check pattern match
		 * 
		 * @param mask
		 *            pattern to check
		 * @return pattern includes wildcards
		 */
		private static boolean isMask(String mask) {
			// A mask is any name containing * or ?; names without either are copied literally.
			int pos = mask.indexOf('*');
			if (pos < 0)
				pos = mask.indexOf('?');
			if (pos >= 0)
				return true;
			return false;
		}

		/**
		 * Regular expression for java Special chars
		 */
		private static String regexpSpecChars = ".\\$^()[]+";

		/**
		 * Convert special pattern to regular expression pattern
		 */
		String toRegExp(String aMask) {
			// Each * becomes ".*", each ? becomes ".", and characters listed in regexpSpecChars
			// are backslash-escaped. For "data?.log" the pattern is data.\.log.
			StringBuffer sb = new StringBuffer();
			int length = aMask.length();
			for (int index = 0; index < length; index++) {
				char ch = aMask.charAt(index);

				// Test for wild char *
				if (ch == '*')
					sb.append(".*");
				// Test for wild char ?
				else if (ch == '?')
					sb.append(".");
				// Test spec char
				else if (regexpSpecChars.indexOf(ch) >= 0)
					sb.append('\\').append(ch);
				else
					sb.append(ch);
			}
			return sb.toString();
		}

		/**
		 * Constructor
		 * 
		 * @param aDir
		 *            source directory to check for files
		 * @param aMask
		 *            the pattern to search for
		 */
		public FileIncludes(File aDir, String aMask) {
			dir = aDir;
			// The pattern is used with matches(), so it must cover the whole file name, not just
			// part of it.
			mask = Pattern.compile(toRegExp(aMask));
		}

		/**
		 * Test match method
		 * 
		 * @param aDir
		 * @param name
		 * @return
		 */
		@Override
		public boolean accept(File aDir, String name) {
			boolean accept = false;
			// Only entries of the directory given to the constructor can match. File.equals
			// compares abstract paths, so the same directory spelled differently is rejected.
			if (aDir.equals(dir)) {
				accept = mask.matcher(name).matches();
			} else {
				accept = false;
			}
			return accept;
		}

	} // class FileIncludes

	/**
	 * Search depth to ignore subdirectories always after first search string...
	 */
	private static int searchDepth = 0;

	/**
	 * Copies a file from source to detination
	 * 
	 * @param source
	 *            the source file (can contain wildcards)
	 * @param destination
	 *            the destination file/directory
	 * @param subdirectories
	 *            search subdirectories recursively
	 * @return true if the operation was successful
	 */
	protected static boolean filecopy(String source, String destination, boolean subdirectories) {
		boolean success = true;
		File sourceFile = new File(source);

		if (sourceFile.isDirectory()) {
			// The post-increment compares the old depth, so the first directory reached after
			// copy() resets the counter is always walked, and every later directory is skipped
			// when subdirectories is false. The counter is static and shared by every call, which
			// is why both copy overloads reset it before starting.
			if (searchDepth++ > 0 && !subdirectories) {
				return true;
			}

			// Create destination directory only if it is doesn't exist
			if (!fileExists(destination)) {
				// Create destination directory recursively
				createDirectories(destination);
			}

			// Recursively process this directory
			String[] subFiles = sourceFile.list();
			for (int iLoop = 0; iLoop < subFiles.length; iLoop++) {
				// The &= lets the loop go on after a failed child, but any single failure makes
				// the result for this directory false.
				success &= filecopy(source + File.separator + subFiles[iLoop], destination + File.separator + subFiles[iLoop],
						subdirectories);
			} // for

			return success;
		}

		// Create destination directory if doesnt exist
		// Find last occurance of separator
		int fSlash = destination.lastIndexOf("/");
		int bSlash = destination.lastIndexOf("\\");
		int slash;

		// Whichever separator occurs last wins, so mixed paths work. For "out/sub\a.txt" fSlash is
		// 3 and bSlash is 7, so "out/sub" is created as the parent.
		if (fSlash > bSlash) {
			slash = fSlash;
		} else {
			slash = bSlash;
		}

		if (slash > -1) {
			String path = destination.substring(0, slash);
			File dest = new File(path);
			if (!dest.exists()) {
				createDirectories(path);
			}
		}

		// Without a wildcard the source file itself is the only input, even when it does not
		// exist; the copy then fails inside fileCopy.
		File[] inputFiles = { sourceFile };

		// Get file name
		String mask = sourceFile.getName();

		// If our filename has a * or ? in it then we must find the files to copy
		if (FileIncludes.isMask(mask)) {
			// The input file is a wildcard then get the files and directories
			File sourceDir = sourceFile.getParentFile();

			// A bare mask like "*.txt" has no parent, so no filter is applied and the literal name
			// is copied.
			if ((sourceDir != null) && (mask.length() > 0)) {
				try {
					FilenameFilter filter = new FileIncludes(sourceDir, mask);
					// listFiles returns null on an I/O error, and the null check below then leaves
					// success true with nothing copied.
					inputFiles = sourceDir.listFiles(filter);
				} catch (PatternSyntaxException e) {
					// an invalid pattern leaves the source file itself as the input
				}
			}

		}

		File destFile = new File(destination);

		if (inputFiles != null) {
			// Several matches may only go to a destination that is not an existing regular file.
			// Zero or one match is always allowed, and zero matches leaves success true.
			if (!destFile.isFile() || (inputFiles.length <= 1)) {
				// if several sources: destination must be directory
				for (int idx = 0; idx < inputFiles.length; idx++) {

					File destinationFile;
					File inputFile = inputFiles[idx];
					if (destFile.isDirectory()) {
						destinationFile = new File(destFile, inputFile.getName());

					} else {
						destinationFile = destFile;
					}

					try {
						// Copies made through this path always keep the source modification time.
						fileCopy(inputFile, destinationFile, true);

						// success is reset for each file, and the loop stops at the first failure,
						// so files already copied stay in place.
						success = true;
					} catch (FileNotFoundException eFNF) {
						System.err.println("The source file could not be found. " + eFNF);
						System.err.println("Tried to copy " + inputFile + " to " + destinationFile + " : " + eFNF);

						success = false;
						break;
					} catch (IOException eIO) {
						System.err.println("IOException occured while copying file.");
						System.err.println("Tried to copy " + inputFile + " to " + destinationFile + " : " + eIO);

						success = false;
						break;
					}
				}
			} else {
				System.err.println("For copying multiple files to the destination \"" + destination
						+ "\" it must be a directory and NOT A SINGLE file.");
				success = false;
			}

		}

		return success;
	}

	/**
	 * Return the absolute path of the relative path
	 * 
	 * @param filename
	 *            the relative path
	 * @return the absolute path
	 */
	public static File getAbsoluteFile(String filename) {

		File file = new File(filename).getAbsoluteFile();

		// A trailing "." is dropped, and a trailing ".." removes itself and its parent, so
		// "/a/b/.." gives "/a". At the file system root getParentFile returns null, so null can be
		// returned.
		if (".".equals(file.getName())) {
			file = file.getParentFile();
		} else if ("..".equals(file.getName())) {
			file = file.getParentFile();
			if (file != null) {
				file = file.getParentFile();
			}
		}

		return file;
	}

	/**
	 * Add a file separator to the end of the path name (if it is not set)
	 * 
	 * @param aPath
	 *            the directory name
	 * @return the directory name ended with the file separator
	 */
	public static String makeDirectory(String aPath) {
		String path = aPath;
		String separatorChar = System.getProperty("file.separator");

		// A null path is passed through as null.
		if ((path != null) && !path.endsWith(separatorChar)) {
			path += separatorChar;
		}

		return path;
	}

	/**
	 * Remove filename from the filesystem.
	 * 
	 * @param filename
	 *            file or directory to be removed
	 * @param bRecursive
	 *            true if files and sub directories are to be removed
	 * @return true if file is removed successfully
	 * @deprecated use File.delete instead
	 */
	@Deprecated
	public static boolean remove(String filename, boolean bRecursive) throws IOException {

		return remove(filename, bRecursive, null);
	}

	/**
	 * Remove filename from the filesystem.
	 * 
	 * @param filename
	 *            file or directory to be removed
	 * @param bRecursive
	 *            true if files and sub directories are to be removed
	 * @return true if file is removed successfully
	 */
	public static boolean remove(File file, boolean bRecursive) throws IOException {

		return remove(file, bRecursive, null);
	}

	/**
	 * Remove filename from the filesystem.
	 * 
	 * @param filename
	 *            file or directory to be removed
	 * @param bRecursive
	 *            true if files and sub directories are to be removed
	 * @param excludes
	 *            list of directories and/or file names that are not to be deleted
	 * @return true if filename is removed successfully
	 * @deprecated use {@link #remove(File, boolean, List)} instead
	 */
	@Deprecated
	public static boolean remove(String filename, boolean bRecursive, List<String> excludes) throws IOException {

		boolean bSuccess = true;

		// If our filename is empty or invalid return true as this will not cause a
		// problem in our case when dealing with blank parts of the blanket excludes
		// list
		if ((filename == null) || (filename.length() == 0)) {
			// Null or empty names count as removed, so blank entries in an excludes list do no
			// harm.
			return bSuccess;
		}

		File file = new File(filename);

		if (file.isDirectory()) {
			String[] files = file.list();

			// Without bRecursive only an empty directory may be removed; a non-empty one throws
			// rather than returning false.
			if (!bRecursive && (files.length > 0)) {
				System.err.println();
				throw new IOException("Directory " + file.getAbsolutePath() + " is not Empty");
			}

			for (int iLoop = 0; iLoop < files.length; iLoop++) {

				String toRemove = convertSlashes(file.getAbsolutePath() + "/" + files[iLoop]);

				// Do not remove if it is in the excludes list - allows singular file excludes also..
				if (isExcluded(toRemove, excludes)) {
					continue;
				}

				// A failed child leaves bSuccess false, which keeps this directory from being
				// deleted below.
				if (!remove(toRemove, true, excludes)) {
					bSuccess = false;
				}
			}

			// Remove the directory from which all subdirectories and files have been removed
			if (bSuccess) {

				// isExcluded also matches when an exclude lies beneath this path, so an ancestor
				// of an excluded entry is kept and the result stays true even though the directory
				// is not empty.
				if (!isExcluded(filename, excludes)) {
					bSuccess = remove(filename);
				}
			}
		} else {

			if (!isExcluded(filename, excludes)) {
				bSuccess = remove(filename);
			}
		}

		return bSuccess;
	}

	/**
	 * Remove filename from the filesystem.
	 * 
	 * @param filename
	 *            file or directory to be removed
	 * @param bRecursive
	 *            true if files and sub directories are to be removed
	 * @param excludes
	 *            list of directories and/or files names that are not to be deleted
	 * @return true if filename is removed successfully
	 */
	public static boolean remove(File source, boolean bRecursive, List<String> excludes) throws IOException {

		boolean bSuccess = true;

		// If our filename is empty or invalid return true as this will not cause a
		// problem in our case when dealing with blank parts of the blanket excludes
		// list
		if ((source == null) || !source.exists()) {
			// A null or missing source counts as already removed.
			return bSuccess;
		}

		if (source.isDirectory()) {
			File[] files = source.listFiles();

			// Without bRecursive a non-empty directory throws instead of returning false.
			if (!bRecursive && (files.length > 0)) {
				System.err.println();
				throw new IOException("Directory " + source.getAbsolutePath() + " is not Empty");
			}

			for (int iLoop = 0; iLoop < files.length; iLoop++) {
				File file = files[iLoop];

				// Do not remove if it is in the excludes list - allows singular file
				// excludes also..
				if (isExcluded(file, excludes)) {
					continue;
				}

				if (!remove(file, true, excludes)) {
					bSuccess = false;
				}
			}

			// Remove the directory from which all subdirectories and files have been removed
			if (bSuccess) {

				if (!isExcluded(source, excludes)) {
					bSuccess = source.delete();
				}
			}
		} else {

			if (!isExcluded(source, excludes)) {
				bSuccess = source.delete();
			}
		}

		return bSuccess;
	}

	/**
	 * Check filename / directory against a list of exclusions
	 * 
	 * @param filename
	 *            the name to check
	 * @param excludes
	 *            an array of values to exclude
	 * @return true if the filename should be excluded, false otherwise
	 * 
	 * @deprecated use {@link #isExcluded(File, List)} instead
	 */
	@Deprecated
	private static boolean isExcluded(String filename, List<String> excludes) {

		// We assume that we will be deleting everything.
		boolean bDelete = true;

		if ((excludes != null) && (excludes.size() > 0)) {
			for (int iFileLoop = 0; iFileLoop < excludes.size(); iFileLoop++) {

				// Assumes UNIX slashes
				String exclude = convertSlashes(excludes.get(iFileLoop));

				// Matching is by substring, so exclude "keep" matches "/data/keep/x" and also
				// "/data/keepsake". The second test keeps ancestors: filename "/data/keep" is
				// excluded by "/data/keep/a.txt".
				if (filename.indexOf(exclude) > -1) {
					bDelete = false;
					break;
				} else if (exclude.startsWith(filename)) {
					bDelete = false;
					break;
				}
			} // for all exclude file names
		} // if excludes file is in place

		return !bDelete;
	}

	/**
	 * Check filename / directory against a list of exclusions
	 * 
	 * @param filename
	 *            the name to check
	 * @param excludes
	 *            an array of values to exclude
	 * @return true if the filename should be excluded, false otherwise
	 * 
	 */
	private static boolean isExcluded(File file, List<String> excludes) {

		// We assume that we will be deleting everything.
		boolean bDelete = true;

		if ((excludes != null) && (excludes.size() > 0)) {
			for (int i = 0; i < excludes.size(); i++) {

				// Assumes UNIX slashes
				String exclude = convertSlashes(excludes.get(i));

				try {
					// Paths are compared in canonical form, with the same substring and ancestor
					// rules as the String version.
					if (file.getCanonicalPath().indexOf(exclude) > -1) {
						bDelete = false;
						break;
					} else if (exclude.startsWith(file.getCanonicalPath())) {
						bDelete = false;
						break;
					}
				} catch (IOException e) {
					// A path whose canonical form cannot be resolved is treated as excluded and is
					// therefore never deleted.
					bDelete = false;
				}
			}
		}

		return !bDelete;
	}

	/**
	 * Remove a single file, will not remove directories (unless empty)
	 * 
	 * @param filename
	 *            file to be removed
	 * @return true if file removed successfully
	 * @deprecated use java.io.File remove method instead
	 */
	@Deprecated
	public static boolean remove(String filename) {
		try {
			return new File(filename).delete();
		} catch (SecurityException e) {
			System.err.println("The file " + filename + " could not be removed: " + e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Read a file with the platform default encoding to a string list with each non-empty row as an entry
	 * 
	 * Comments are omitted and need to start with a # (number) as the first character in a row
	 * 
	 * @param fileName
	 *            the input file
	 * @return a String type list with each row as an entry
	 * @throws IOException
	 */
	public static List<String> readFileToList(String fileName) throws IOException {

		return readFileToList(new File(fileName));	
	}

	/**
	 * Read a file with the platform default encoding to a string list with each non-empty row as an entry
	 * 
	 * Comments are omitted and need to start with a # (number) as the first character in a row
	 * 
	 * @param fileName
	 *            the input file
	 * @return a String type list with each row as an entry
	 * @throws IOException
	 */
	public static List<String> readFileToList(File file) throws IOException {

		return readFileToList(file, true);
	}

	/**
	 * Read a file with the platform default encoding to a string list with each non-empty row as an entry
	 * 
	 * @param fileName
	 *            the input file
	 * @param comments
	 *            remove comments in the file which start with a # (number)
	 * @return a String type list with each row as an entry
	 * @throws IOException
	 */
	public static List<String> readFileToList(File file, boolean comments) throws IOException {

		final ArrayList<String> list = new ArrayList<String>();
		// The reader uses the platform default charset, so the same file can decode differently on
		// another system.
		BufferedReader br = null;

		// open file with the platform default encoding
		br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

		String line = "";

		// Lines that are blank after trimming are always dropped. With comments set, a line whose
		// first non-blank character is '#' is dropped too. Kept lines are stored untrimmed.
		try {

			// read the file line by line
			while (((line = br.readLine()) != null)) {
				// process line
				if ((line.trim().length() > 0) && !((line.trim().charAt(0) == '#') && comments)) {
					list.add(line);
				}
			}

		} // while reading the file line by line

		finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Write the string list to the file
	 * 
	 * @param fileName
	 *            the file to write to
	 * @param list
	 *            the list with strings to write
	 * @throws IOException
	 * 
	 * @deprecated use {@link #writeListToFile(File, List)} instead
	 * 
	 */
	@Deprecated
	public static void writeListToFile(String fileName, List<String> list) throws IOException {
		writeListToFile(new File(fileName), list);
	}

	/**
	 * Write the string list to the file
	 * 
	 * @param fileName
	 *            the file to write to
	 * @param list
	 *            the list with strings to write
	 * @throws IOException
	 */
	public static void writeListToFile(File file, List<String> list) throws IOException {

		PrintWriter br = null;

		// FileWriter truncates an existing file and uses the default charset; println ends each
		// line with the platform line separator.
		br = new PrintWriter(new BufferedWriter(new FileWriter(file)));

		for (Object str : list) {
			br.println(str.toString());
		}

		br.close();
	}

	/**
	 * Reads a complete file and returns a string of its non-empty lines, each ended with CRLF.
	 * 
	 * Exits the program if the file cannot be found.
	 * 
	 * @param fileName
	 *            the file to read to memory
	 * @return a string with the non-empty lines of the file
	 */
	@Deprecated
	public static String readFileToString(String fileName) {

		StringBuffer buffer = new StringBuffer();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
		} catch (FileNotFoundException e) {
			System.err.println("The File " + fileName + " could not be found !!");
			e.printStackTrace();
			// A missing file ends the whole JVM with status 3 instead of throwing.
			System.exit(3);
		}

		String line = "";

		try {
			while (((line = br.readLine()) != null)) {
				if (line.trim().length() > 0) {
					// Every kept line ends with CRLF on every platform, and blank lines are
					// dropped. On a read error the text read so far is returned.
					buffer.append(line);
					buffer.append("\r\n");
				}
			}
		} catch (IOException e) {
			System.err.println("IOException occured while reading " + fileName);
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}

	/**
	 * Reads a complete file and returns a string of its non-empty lines, each ended with CRLF.
	 * 
	 * Exits the program if the file cannot be found.
	 * 
	 * @param fileName
	 *            the file to read to memory
	 * @return a string with the non-empty lines of the file
	 */
	public static String readFileToString(File file) {

		StringBuffer buffer = new StringBuffer();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		} catch (FileNotFoundException e) {
			System.err.println("The File " + file + " could not be found !!");
			e.printStackTrace();
			System.exit(3);
		}

		String line = "";

		try {
			while (((line = br.readLine()) != null)) {
				if (line.trim().length() > 0) {
					// Same rules as the String version: CRLF endings, blank lines dropped, partial
					// text on a read error.
					buffer.append(line);
					buffer.append("\r\n");
				}
			}
		} catch (IOException e) {
			System.err.println("IOException occured while reading " + file);
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}

	/**
	 * Writes a string to a filename
	 * 
	 * @param filename
	 * @param content
	 * 
	 * @deprecated use {@link #writeStringToFile(File, String)} instead
	 */
	@Deprecated
	public static void writeStringToFile(String filename, String content) {

		File file = new File(filename);
		try {
			writeStringToFile(file, content);
		} catch (IOException e) {
			// Here I/O errors are only printed, so callers cannot tell that the write failed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a string to a filename
	 * 
	 * @param filename
	 * @param content
	 */
	public static void writeStringToFile(File file, String content) throws IOException {

		// Overwrites any existing file, writing content in the platform default charset.
		BufferedWriter bufWriter = new BufferedWriter(new FileWriter(file));
		bufWriter.write(content);
		bufWriter.close();
	}

	/**
	 * Change filenames like /temp//tmpb3241.sql to /temp/tmpb3241.sql
	 * 
	 * @param filename
	 *            the filename to perform the replacement
	 * @return the filename with no more double slashes
	 */
	public static String eliminateDoubleSlashes(String filename) {
		String result = "";

		if ((filename.indexOf(":") == -1) && filename.startsWith("//")) {
			result = filename.substring(0, 2) + filename.substring(2).replaceAll("//", "/");
		} else {
			result = filename.replaceAll("//", "/");
		}

		return result;
	}

	/**
	 * Change File Name from like \temp\done\file.zip to /temp/done/file.zip
	 * 
	 * @param filename
	 *            the filename to be converted
	 * @return the converted filename
	 */
	public static String convertSlashes(String path) {
		// The regex "\\\\" matches one literal backslash.
		return path.replaceAll("\\\\", "/");
	}

	/**
	 * Change File Name from like /temp/done/file.zip to \temp\done\file.zip
	 * 
	 * @param filename
	 *            the filename to be converted
	 * @return the converted filename
	 */
	public static String convertBackSlashes(String path) {
		// In a replacement string a backslash is an escape, so "\\\\" is needed to emit a single
		// backslash.
		return path.replaceAll("/", "\\\\");
	}

	/**
	 * Change slashes but not the ones which have parameters (slashes preceded by a space)
	 * 
	 * @param aPath
	 * @return
	 */
	public static String convertBackSlashesNoParams(String aPath) {

		String path = aPath;

		int slash = -1;

		// Each replacement swaps one character for one, so indexes stay valid and the search
		// resumes after the slash just handled. A slash right after a space is kept as an option
		// marker: "cmd /c a/b" becomes "cmd /c a\b".
		while ((slash = path.indexOf("/", slash + 1)) > -1) {
			if ((slash == 0) || (path.charAt(slash - 1) != ' ')) {
				String sLineStart = path.substring(0, slash);
				String sLineEnd = path.substring(slash + 1);

				path = sLineStart + "\\" + sLineEnd;
			}
		}
		return path;
	}

	/**
	 * Append a file separator if the path does not end with a slash or backslash
	 * 
	 * @param aPath
	 *            the current path
	 * @return the path with a file separator at the end of the path
	 */
	public static String normPath(String aPath) {
		// Either slash counts as a terminator; the platform separator is appended only when
		// neither is present.
		if (!aPath.endsWith("/") && !aPath.endsWith("\\")) {
			return aPath + File.separator;
		} else {
			return aPath;
		}
	}

	/**
	 * Get file extension
	 * 
	 * begins with "." if the file is a regular file or
	 * 
	 * null if the file is not a regular file
	 * 
	 * Method return an empty string if the file has no extension
	 * 
	 * @param file
	 * @return
	 */
	public static String getExtension(File file) {
		// Directories and nonexistent paths give null. The extension starts at the last dot:
		// "a.tar.gz" gives ".gz", and ".bashrc" gives ".bashrc".
		if (file.isFile()) {
			String name = file.getName();

			if (name.indexOf('.') >= 0) {
				return name.substring(name.lastIndexOf("."));
			} else {
				return "";
			}
		}
		return null;
	}

	/**
	 * Get file extension
	 * 
	 * begins with "."
	 * 
	 * Method return an empty string if the String has no extension
	 * 
	 * @param file
	 * @return
	 */
	public static String getExtension(String name) {
		// Only the string is inspected and the file system is not touched; a name without a dot
		// gives "".
		if (name.lastIndexOf(".") < 0) {
			return "";
		}
		return name.substring(name.lastIndexOf("."));
	}

	/**
	 * Get the file name without the extension.
	 * 
	 * If te file is a regular file this the name is without the "."+extension, if the file is a directory everything
	 * after the last "." is annotated as extension.
	 * 
	 * If no extension leaves the the same name
	 * 
	 * @param file
	 * @return
	 */
	public static String extractName(File file) {
		String name = "";
		if (file.isFile()) {
			name = file.getName();
			if (name.lastIndexOf(".") >= 0) {
				// Everything from the last dot on is cut: "a.b.c" gives "a.b", and ".bashrc" gives
				// "".
				name = name.substring(0, name.lastIndexOf("."));
			}

		} else {
			// Directories and nonexistent paths take this branch and are cut at the last dot the
			// same way.
			name = file.getName();
			if (name.indexOf(".") >= 0) {
				name = name.substring(0, name.lastIndexOf("."));
			}
		}
		return name;
	}

	/**
	 * Create a new file instance of the passed file in the parent directories with the file name but another extension
	 * 
	 * @param file
	 *            the file to change
	 * @param newExtension
	 *            the extension to set
	 * @return the new file instance
	 */
	public static File changeExtension(File file, String newExtension) {
		// newExtension must include its dot: "report.txt" with ".csv" gives "report.csv" in the
		// same parent directory.
		return new File(file.getParentFile(), extractName(file) + newExtension);
	}

	/**
	 * Format a file size with binary units (B, KB, MB, GB, TB)
	 * 
	 * @param size
	 * @return
	 */
	public static String readableFileSize(long size) {
		// Zero and negative sizes return a bare "0" with no unit.
		if (size <= 0)
			return "0";

		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// digitGroups is the floor of log base 1024 of size. 1536 gives 1 and prints "1.5 KB",
		// 1048576 gives 2 and prints "1 MB", and sizes under 1024 stay in bytes.
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * get drive letter of File
	 * 
	 * @return the first two characters of the canonical path
	 */
	public static String getDriveLetter(File file) throws IOException {

		// The canonical path must have at least two characters or substring throws. For a Windows
		// path like "C:\data" the result is "C:".
		String canonicalPath = file.getCanonicalPath();

		// this is the format of a drive path root on windows c:\
		canonicalPath = canonicalPath.substring(0, 2);

		return canonicalPath;
	}

	/**
	 * Return the correct OS directory for Application Data and User configuration and temporary files
	 * 
	 * If the Application Data path cannot be resolved the temporary directory is returned
	 * 
	 * @return
	 */
	public static File getAppData() {

		String appDataStr = System.getenv("APPDATA");
		// APPDATA is tried first, then LOCALAPPDATA, and an empty value counts as unset. The last
		// fallback keeps the trailing separator from getTempPath.
		if ((appDataStr == null) || (appDataStr.equals(""))) {
			appDataStr = System.getenv("LOCALAPPDATA");
			if ((appDataStr == null) || (appDataStr.equals(""))) {
				appDataStr = getTempPath();
			}
		}

		return new File(appDataStr);
	}
}
