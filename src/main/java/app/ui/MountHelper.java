/*
 * Switches a mount point between read-write and read-only by running mount under su and waits for
 * it to finish; any exception counts as a failure.
 */
package app.ui;

/**
 * Remounts through the root shell.
 */
final class MountHelper{
	/** Returns true when `su -c "mount -o remount,rw|ro MOUNTPOINT"` exits 0. */
	static boolean remount(String mountPoint,boolean rw){
		try{
			Process p=Runtime.getRuntime().exec(new String[]{
				"su","-c","mount -o remount,"+(rw?"rw":"ro")+" "+mountPoint});
			return p.waitFor()==0;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
