/*
 * Wraps one FTPClient to download a remote file into a stream and to query a file's size. Every
 * call connects, logs in with the stored address and credentials, switches to binary mode and
 * disconnects, so calls on one instance must not overlap.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamAdapter;

public class FtpDownloader {

    /**
     * Transfer buffer of 1024 * 1024 bytes, that is 1 MiB.
     */
    private static final int BUF_SIZE = 1024 * 1024;
    @SuppressWarnings("Duplicates")
    private String password = "updater@conversion.example";
    private String username = "anonymous";
    private String address = "ftp.updates.example";
    private final FTPClient ftpClient;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    @SuppressWarnings("Duplicates")
    public void setAddress(String address) {
        this.address = address;
    }

    public FtpDownloader() {
        this(new FTPClient());
    }

    /**
     * Accepts a preconfigured client; the address and credential setters take effect from the next
     * connection.
     */
    public FtpDownloader(FTPClient ftpClient) {
        this.ftpClient = ftpClient;
    }

    public boolean download(String remotePath, OutputStream outputStream) throws IOException {
        try {
            initFtpConnection(ftpClient);
            ftpClient.setBufferSize(BUF_SIZE);
            // Returns the client's success flag; the finally block logs out and disconnects
            // whether the transfer succeeded, failed or threw.
            return ftpClient.retrieveFile(remotePath, outputStream);
        } finally {
            disconnect(ftpClient);
        }
    }

    /**
     * Registered on the shared client, so the listener stays attached for every later download.
     */
    public void setCopyStreamAdapter(CopyStreamAdapter streamListener) {
        ftpClient.setCopyStreamListener(streamListener);
    }

    public Long getFileSize(String filePath) throws IOException {
        initFtpConnection(ftpClient);
        ftpClient.sendCommand("SIZE", filePath);
        String serverReplay = ftpClient.getReplyString();
        ftpClient.disconnect();
        // A reply such as "213 4096" splits into code "213" and size 4096; a reply with fewer than
        // two tokens gives -1.
        String[] codeAndSize = serverReplay.split("\\s+");
        if(codeAndSize.length < 2) {
            return -1L;
        }
        String code = codeAndSize[0];
        if (code.equals("550")) {
            throw new IOException("Update package isn't found in the FTP server.\nPlease try again later or contact Contoso support");
        } else {
            // Any code other than 550 is parsed as a size, so a non-numeric second token throws
            // NumberFormatException.
            return Long.parseLong(codeAndSize[1]);
        }
    }

    private void disconnect(FTPClient ftpClient) throws IOException {
        if (ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }

    private void initFtpConnection(FTPClient ftpClient) throws IOException {
        ftpClient.connect(address);
        ftpClient.login(username, password);
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }
}
