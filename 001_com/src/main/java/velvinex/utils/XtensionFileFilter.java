/*
 * Accepts files whose extension, including its dot (for example ".csv"), equals the given one
 * ignoring case.
 */
package velvinex.utils;

import java.io.File;
import java.io.FileFilter;

public class XtensionFileFilter implements FileFilter {
	String extension;

	public XtensionFileFilter(String extension) {
		this.extension=extension;
	}

	public boolean accept(File pathname) {
		if((getFileExtentionWithDot(pathname)!=null)&&getFileExtentionWithDot(pathname).equalsIgnoreCase(extension)){
			return true;
		}
		return false;
	}
	
	 public static String getFileExtentionWithDot(File f) {
	    	String fName=f.getName();
	    	// Only the last dot counts, so "a.tar.gz" yields ".gz"; a name without a dot yields
	    	// null and is rejected.
	    	int i=fName.lastIndexOf('.');
	        if (i<0)
	        	return null;
	        return fName.substring(i);
	    }
}
