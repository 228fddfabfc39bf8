/*
 * Recursively walks the tree under the given path, counting files whose name ends in .png (any
 * case) and summing their byte lengths. Each directory prints its totals and average size, with
 * subdirectory totals added into every parent.
 */
import java.io.File;
import java.io.FileFilter;

public class StatsTiles {

    static class Statrec {
        long count = 0;
        long size = 0;

	public long perFile() {
	    // Guards against dividing by zero; integer division truncates, so 3 files totalling 1000
	    // bytes give 333.
	    if (count > 0) {
		return size / count;
	    }
	    return 0;
	}
    }

    public static void main(String args[]) {

        if (args.length == 0) {
            System.err.println("no path given, exit");
            System.exit(-1);
            return;
        }

        File org_path = new File(args[0]);
	Statrec res = stats(org_path);
    }

    private static Statrec stats(final File path) {
	final Statrec res = new Statrec();

	File[] files = path.listFiles(new FileFilter() {
		@Override
		public boolean accept(File pathname) {
		    if (pathname.isDirectory()) return true;
		    if (pathname.getName().toLowerCase().endsWith(".png")) return true;
		    return false;
		}
	    });

	// listFiles returns null for a non-directory or unreadable path, so zero totals come back.
	if (files == null) {
	    return res;
	}
	for (File myFile : files) {

	    if (myFile.isFile()) {
		res.count += 1;
		res.size += myFile.length();
	    }
	    else {
		// A subdirectory's line prints before its parent's, since printing happens after the loop.
		Statrec lres = stats(myFile);
		res.count += lres.count;
		res.size += lres.size;
	    }
	}

	System.out.println(String.format("%s: %d tiles, %s size, %s per tile", path.getAbsolutePath(), res.count, Files.readableFileSize(res.size), Files.readableFileSize(res.perFile())));
	return res;
    }
}
