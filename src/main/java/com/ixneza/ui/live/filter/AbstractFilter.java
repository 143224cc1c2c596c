/*
 * Declares the stages of a GL filter program as abstract hooks: creating the program, using it,
 * binding shader values and a texture, drawing, then unbinding and disusing. Subclasses supply
 * each stage.
 */
package com.ixneza.ui.live.filter;

import android.content.Context;

import java.nio.FloatBuffer;

public abstract class AbstractFilter {

    protected abstract int createProgram(Context context);

    protected abstract void bindGLSLValues(float[] mvpMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride,
                                           FloatBuffer texBuffer, int texStride);

    protected abstract void bindTexture(int textureID);

    protected abstract void useProgram();

    protected abstract void getGLSLValues();

    protected abstract void drawArrays(int textureTarget, int count);

    protected abstract void unbindTexture();

    protected abstract void unbindGLSLValues();

    protected abstract void disuseProgram();
}
