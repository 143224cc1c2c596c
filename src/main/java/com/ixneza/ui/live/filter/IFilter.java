/*
 * Contract for a drawable filter: set the texture size, draw vertex and texture buffers with a
 * matrix through onDraw, then release its program.
 */
package com.ixneza.ui.live.filter;

import java.nio.FloatBuffer;

public interface IFilter {

    void setTextureSize(int width,int height);

    int getTextureTarget();

    void onDraw(float[] mvpMatrix,
                FloatBuffer vertexBuffer, int firstVertex,
                int vertexCount, int coordsPerVertex, int vertexStride,
                FloatBuffer texBuffer,
                int texStride, int texCount);

    void releaseProgram();
}
