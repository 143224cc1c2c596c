/*
 * Concatenates MP4 files by reading each one with mp4parser and collecting its audio and video
 * tracks. Each kind is appended into one track in list order, and the new movie is written to
 * outPath. Parse and write errors propagate as IOException; otherwise the method returns true.
 */
package com.ixneza.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * Joins MP4 segments, in order, into one file.
 */
public class CombineVideo {

	public static boolean appendVideo(List<String> paths, String outPath) throws IOException {
		List<Track> videoTracks = new LinkedList<Track>();
		List<Track> audioTracks = new LinkedList<Track>();
		for (String path : paths) {
			for (Track t : MovieCreator.build(path).getTracks()) {
				// Tracks are sorted by handler type, and any track that is neither sound nor video
				// is dropped.
				if ("soun".equals(t.getHandler())) {
					audioTracks.add(t);
				} else if ("vide".equals(t.getHandler())) {
					videoTracks.add(t);
				}
			}
		}
		Movie result = new Movie();
		if (!audioTracks.isEmpty()) {
			result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
		}
		if (!videoTracks.isEmpty()) {
			result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
		}
		Container out = new DefaultMp4Builder().build(result);
		try (RandomAccessFile file = new RandomAccessFile(outPath, "rw"); FileChannel fc = file.getChannel()) {
			// Truncating first means no bytes of an older, longer file remain after the new
			// content.
			file.setLength(0);
			out.writeContainer(fc);
		}
		return true;
	}
}
