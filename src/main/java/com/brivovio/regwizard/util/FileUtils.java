package com.brivovio.regwizard.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * Useful file utilities.
 *
 */
public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class);

    public static final String LINE_SEPARATOR =
            System.getProperty("line.separator");

	/**
	 * Fetches entire contents of a text file, and returns it in a String.
	 * This style of implementation does not throw Exceptions to the caller.
	 *
	 * @param filename is a file which already exists and can be read.
	 */
	public static String readTextFileWithoutLineSeparators(String filename)
	{
		return readTextFile(filename, false);
	}

	/**
	 * Fetches entire contents of a text file, and returns it in a String.
	 * Each line is postpended with a line separator.
	 * This style of implementation does not throw Exceptions to the caller.
	 *
	 * @param filename is a file which already exists and can be read.
	 */
	public static String readTextFileWithLineSeparators(String filename)
	{
		return readTextFile(filename, true);
	}

	/**
	 * Fetches entire contents of a text file and returns it In a String.
	 * This style of implementation does not throw Exceptions to the caller.
	 *
	 * @param filename is a file which already exists and can be read.
	 */
	private static String readTextFile(String filename, boolean lineSeparators)
	{
		// On IOException the stack trace is printed and whatever was read so far is returned, so a
		// missing or unreadable file yields an empty string rather than an exception.
		StringBuilder contents = new StringBuilder();

		try
		{
			BufferedReader input =  new BufferedReader(new FileReader(filename));
			try {
				String line = null;
				// readLine strips line terminators. Without lineSeparators the lines are joined
				// directly; with it every line, the last included, ends in LINE_SEPARATOR.
				while (( line = input.readLine()) != null) {
					contents.append(line);
					if (lineSeparators) {
						contents.append(LINE_SEPARATOR);
					}
				}
			} finally {
				input.close();
			}
		}
		catch (IOException ex){
			ex.printStackTrace();
		}

		return contents.toString();
	}

    public static void writeString(String data, String filename) throws IOException {
    	Writer writer = null;
		try {
			// The true flag opens the file in append mode, so repeated calls add to an existing
			// file instead of replacing it.
			writer = new BufferedWriter(new FileWriter(new File(filename), true));
			writer.write(data);
		} finally {
			if (writer != null) {
				try {
					// The nested finally makes close run even if flush throws.
					writer.flush();
				} finally {
					writer.close();
				}
			}
		}
    }

    /**
     * Simply append a byte array to the given filename.
     * @param report
     * @param filename
     * @throws IOException
     */
    public static void writeByteArray( byte[] report, String filename) throws IOException {
    	OutputStream out = null;
		try {
			// Append mode as in writeString: bytes are added after any existing content.
			out = new BufferedOutputStream( new FileOutputStream(filename, true) );
			out.write(report);
		} finally {
			if (out != null) {
				try {
					out.flush();
				} finally {
		    		out.close();
				}
			}
		}
    }

	/**
	 * Reads in a file and return gzip compressed bytes.
	 *
	 * @param filename
	 * @return gzipped file bytes.
	 * @throws IOException
	 */
	public static byte[] loadFileAndGzip(String filename) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	OutputStream zos = new GZIPOutputStream(baos);

    	int bytesRead = 0;
    	byte[] bytes = new byte[512];
    	BufferedInputStream bis =  new BufferedInputStream(new FileInputStream(filename));
    	try {
    		while ((bytesRead = bis.read(bytes)) != -1) {
    			zos.write(bytes, 0, bytesRead);
    		}
    	} finally {
    		bis.close();
    	}
    	// The gzip trailer is written only when zos is closed, so the close must come before
    	// toByteArray or the result is incomplete. Closing baos has no effect on its contents.
    	zos.flush();
    	baos.flush();
    	zos.close();
    	baos.close();

    	if (logger.isDebugEnabled()) {
    		logger.debug("Zipped log file is : " + baos.size() + " bytes.");
    	}

    	return baos.toByteArray();
	}

	/**
	 * An existing, accessible path returns a message; inaccessible or uncreatable paths throw
	 * RuntimeException, not IOException.
	 */
	public static String createDirectory(String directory) throws IOException {

		// Create the directory
		File f = new File(directory);
		if (f.exists()) {
			if (f.canRead() && f.canWrite()) {
				return "Directory already found @ " + f.getAbsolutePath();
			} else {
				String message = "Cannot access directory " + f.getCanonicalPath();
				logger.error(message);
				throw new RuntimeException(message);
			}
		} else {
			// mkdirs also creates any missing parent directories.
			if (f.mkdirs()) {
				// Set file permissions
				f.setReadable(true);
				f.setWritable(true);
				logger.debug("Directory created " + f.getCanonicalPath());
			} else {
				String message = "Could not create directory defined in " + f.getCanonicalPath();
				logger.error(message);
				throw new RuntimeException(message);
			}
		}
		return "Report save directory created successfully @ " + f.getCanonicalPath();

	}
}
