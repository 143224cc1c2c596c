// Stands in for ftp4j's FTPDataTransferListener: progress callbacks of a data transfer.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
