package com.ixneza.network.netroid;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body of text and file parts, written out by writeTo.
 */
public class MultipartEntity {
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final List<Object[]> parts = new ArrayList<Object[]>();

	public void addStringPart(String name, String value) {
		parts.add(new Object[]{name, value});
	}

	public void addFilePart(String name, File file) {
		parts.add(new Object[]{name, file});
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		for (Object[] part : parts) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
			if (part[1] instanceof File) {
				head.append("; filename=\"").append(((File) part[1]).getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
				try (InputStream in = new FileInputStream((File) part[1])) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				}
			} else {
				head.append("\r\n\r\n").append(part[1]);
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
