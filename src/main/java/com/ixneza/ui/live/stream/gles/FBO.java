/*
 * Renders a source texture into a texture it owns, through an off-screen frame buffer and a
 * pass-through shader program. All calls need a current GL context on the calling thread. The
 * order is initialize, then updateSurfaceSize (again on every size change), then drawFrame once
 * per frame, and release at the end. drawFrame passes its input straight through until both the
 * program and the buffer exist.
 */
package com.ixneza.ui.live.stream.gles;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Off-screen frame buffer of the preview surface's size: each camera texture is drawn into it and its texture is encoded.
 */
public class FBO {

	private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n  gl_Position = aPosition;\n  vTexCoord = aTexCoord;\n}\n";
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "void main() {\n  gl_FragColor = texture2D(uTexture, vTexCoord);\n}\n";
	/**
	 * Four interleaved vertices of x, y, u, v covering the whole viewport in triangle-strip order;
	 * the 16-byte stride in drawFrame is 4 floats of 4 bytes each.
	 */
	private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

	private FloatBuffer quad;
	private int program;
	private int positionLoc;
	private int texCoordLoc;
	private int textureLoc;
	private int frameBuffer;
	private int texture;
	private int width;
	private int height;

	public void initialize(Context context) {
		// GL reads vertex data from native memory, hence a direct buffer in native byte order; 16
		// floats take 64 bytes.
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// position(0) rewinds after put, so the first read starts at the first vertex.
		quad.put(QUAD).position(0);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
		texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord");
		textureLoc = GLES20.glGetUniformLocation(program, "uTexture");
	}

	public void updateSurfaceSize(int width, int height) {
		// Deletes the previous buffer and texture first, so a size change does not leave the old
		// pair allocated.
		releaseBuffer();
		this.width = width;
		this.height = height;
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		texture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		// Allocates an empty RGBA texture of the new size; with null data its content is undefined
		// until the first draw.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glGenFramebuffers(1, ids, 0);
		frameBuffer = ids[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
		// Makes the texture the colour target, so anything drawn while this frame buffer is bound
		// lands in texture.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
		// Unbinding sends later drawing back to the default surface.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Returns the frame buffer's texture, or texId unchanged while the buffer is not set up.
	 */
	public int drawFrame(int texId, int texWidth, int texHeight) {
		if (program == 0 || frameBuffer == 0) {
			return texId;
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
		// The viewport is the buffer's size, so the input is stretched over the whole buffer.
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(program);
		// Both attributes read the same buffer with a 16-byte stride: offset 0 gives x, y and
		// offset 2 floats gives u, v.
		quad.position(0);
		GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(positionLoc);
		quad.position(2);
		GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(texCoordLoc);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
		// The sampler reads texture unit 0, where texId was just bound.
		GLES20.glUniform1i(textureLoc, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionLoc);
		GLES20.glDisableVertexAttribArray(texCoordLoc);
		// Restoring the default bindings keeps later drawing from writing into this buffer.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		return texture;
	}

	public void release() {
		releaseBuffer();
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}

	/**
	 * Zeroing the ids makes repeated calls do nothing and makes drawFrame pass its input through.
	 */
	private void releaseBuffer() {
		if (frameBuffer != 0) {
			GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
			frameBuffer = 0;
		}
		if (texture != 0) {
			GLES20.glDeleteTextures(1, new int[]{texture}, 0);
			texture = 0;
		}
	}

	/**
	 * Compiles one shader of the given type and returns its id for attaching in initialize.
	 */
	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
