/*
 * Draws every element of the shared RenderElements list with fixed-function OpenGL through LWJGL,
 * acting as the visitor each element calls back into. drawFrame takes the window's GL context,
 * clears it to transparent black and sets a pixel-sized projection with the origin at the bottom
 * left. It then visits the elements in list order, swaps buffers and releases the context. Each
 * visit method picks a private helper that enables blending and other state, emits vertices and
 * switches that state back.
 */
package Renderer;

import Renderer.Elements.Line;
import Renderer.Elements.Nintendo;
import Renderer.Elements.Quad;
import Renderer.Elements.RenderElement;
import Renderer.Elements.RenderElementVisitor;
import Renderer.Elements.RenderElements;

import TextureHandler.TextureHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.system.MemoryStack;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.MemoryStack.*;

public class RenderService implements RenderElementVisitor {
    private long window;
    private ScreenRenderer screenRenderer;

    public RenderService(ScreenRenderer screenRenderer) {
        this.screenRenderer = screenRenderer;
        this.window = screenRenderer.getWindow();
    }

    public long getWindow() {
        return window;
    }

    // Frame drawing

    public void drawFrame() {
        // The context is taken again on every frame because ScreenRenderer's init and the end of
        // this method both release it, and GL calls need it current on this thread.
        glfwMakeContextCurrent(window);
        glClearColor(0f, 0f, 0f, 0f);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        // With depth testing off, z values do not decide overlap, so elements later in the list
        // paint over earlier ones.
        glDisable(GL_DEPTH_TEST);

        Dimension dim = getSize();
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        // One unit is one window pixel and y grows upward. For example, a 1920x1080 window maps
        // (0,0) to the bottom-left corner and (1920,1080) to the top-right.
        glOrtho(0, dim.width, 0, dim.height, -1, 1);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();

        // glGetError returns one pending error flag per call; it is logged and drawing goes on.
        int err = glGetError();
        if (err != GL_NO_ERROR) {
            System.err.println("GL ERROR: " + err);
        }

        for (RenderElement element : RenderElements.getElementList()) {
            // Reset color for each render element to keep the original colors
            glColor4f(1f, 1f, 1f, 1f);
            element.accept(this);
        }

        glfwSwapBuffers(window); // Needs to be used to switch to the buffer that has been drawn on
        glfwMakeContextCurrent(0L); // Remove context
    }

    // Helper functions

    private void drawTexturedQuad(int x, int y, int w, int h, int z, int texture) {
        // Blending with the texture's alpha lets transparent texels show what lies beneath.
        // Lighting is off while drawing and is enabled again afterwards.
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glEnable(GL_TEXTURE_2D);
        glDisable(GL_LIGHTING);
        glColor4f(1f, 1f, 1f, 1f); // Reset color for the texture
        glBindTexture(GL_TEXTURE_2D, texture);

        drawQuadWithTexture(x, y, w, h, z);

        glBindTexture(GL_TEXTURE_2D, 0);
        glDisable(GL_TEXTURE_2D);
        glDisable(GL_BLEND);
        glEnable(GL_LIGHTING);
    }

    /**
     * Texture t runs from 1 at the bottom edge to 0 at the top, which flips the image vertically
     * compared with the GL default where t=0 is the bottom.
     */
    private void drawQuadWithTexture(int x, int y, int w, int h, int z) {
        glBegin(GL_QUADS);
        glTexCoord2d(1, 1);
        glVertex3f(x + w, y, z); // Bottom right
        glTexCoord2d(0, 1);
        glVertex3f(x, y, z); // Bottom left
        glTexCoord2d(0, 0);
        glVertex3f(x, y + h, z); // Top left
        glTexCoord2d(1, 0);
        glVertex3f(x + w, y + h, z); // Top right
        glEnd();
    }

    /**
     * Fills a rounded rectangle with the color as one triangle fan around the center, then draws
     * the texture over it, inset by r on every side. quarterPoints sets how many arc steps each
     * corner gets, and the outline walks clockwise from the top of the top-right corner.
     */
    private void drawColoredRoundedQuadWithTexture(int x, int y, int w, int h, int r, int quarterPoints, Color color, int textureId) {
        int centerX = w / 2  + x;
        int centerY = h / 2  + y;

        // The steps span a full circle, so quarterPoints 2 gives 8 steps of 45 degrees. Every
        // quarterPoints steps the arc has turned 90 degrees and moves on to the next corner.
        int numPoints = quarterPoints * 4;
        double angle = (2 * Math.PI) / numPoints;

        int offsetX = x + w - r;
        int offsetY = y + h - r;
        int curCorner = 0;

        ArrayList<Point> vertices = new ArrayList<Point>();

        for (int i = 0; i <= numPoints; i++) {
            double curAngle = angle * i;
            double sin = r * Math.sin(curAngle);
            double cos = r * Math.cos(curAngle);

            // sin drives x and cos drives y, so angle 0 is the top of the arc, and values are
            // truncated toward zero. With x=0, y=0, w=100, h=60, r=10 and quarterPoints 2, step 0
            // gives (90,60) and step 1 gives (97,57).
            int xCoord = (int) (offsetX + sin);
            int yCoord = (int) (offsetY + cos);

            vertices.add(new Point(xCoord, yCoord));

            // At each quarter turn the same angle is placed again around the next corner's center,
            // which joins the two arcs with a straight side. In the example, step 2 adds (100,50)
            // and then (100,10). At the last step curCorner reaches 4, which no case matches, so
            // that point is added twice.
            if (i != 0 && i % quarterPoints == 0) {
                switch (++curCorner) {
                    case 0:
                        offsetX = x + w - r;
                        offsetY = y + h - r;
                        break;
                    case 1:
                        offsetX = x + w - r;
                        offsetY = y + r;
                        break;
                    case 2:
                        offsetX = x + r;
                        offsetY = y + r;
                        break;
                    case 3:
                        offsetX = x + r;
                        offsetY = y + h - r;
                        break;
                }
                xCoord = (int) (offsetX + sin);
                yCoord = (int) (offsetY + cos);

                vertices.add(new Point(xCoord, yCoord));

            }
        }
        // Repeating the first point closes the fan at the start of the outline.
        vertices.add(vertices.get(0));

        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        glDisable(GL_LIGHTING);

        // Channels are scaled from 0..255 to 0..1, so an alpha of 128 gives about half opacity.
        glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);
        glBegin(GL_TRIANGLE_FAN);
        glVertex2i(centerX, centerY);
        for (Point vertex : vertices) {
            glVertex2i(vertex.x, vertex.y);
        }
        glEnd();

        glColor4f(1f, 1f, 1f, 1f);
        glEnable(GL_TEXTURE_2D);
        glBindTexture(GL_TEXTURE_2D, textureId);
        // The textured part leaves out the rounded border. For example, a 100x60 box at (0,0) with
        // r 10 gets an 80x40 texture at (10,10).
        drawQuadWithTexture(x+r, y+r, w-r-r, h-r-r, 1);
        glBindTexture(GL_TEXTURE_2D, 0);
        glDisable(GL_TEXTURE_2D);

        glEnable(GL_LIGHTING);
        glColor4f(1f, 1f, 1f, 1f);

        glDisable(GL_BLEND);
    }

    /**
     * Uses the same outline as drawColoredRoundedQuadWithTexture, filled with the color only.
     */
    private void drawColoredAlphaRoundedQuad(int x, int y, int w, int h, int r, int numPointsPerQuarter, Color color) {
        int centerX = w / 2  + x;
        int centerY = h / 2  + y;

        int numPoints = numPointsPerQuarter * 4;
        double angle = (2 * Math.PI) / numPoints;

        int offsetX = x + w - r;
        int offsetY = y + h - r;
        int curCorner = 0;

        ArrayList<Point> vertices = new ArrayList<Point>();

        for (int i = 0; i <= numPoints; i++) {
            double curAngle = angle * i;
            double sin = r * Math.sin(curAngle);
            double cos = r * Math.cos(curAngle);

            int xCoord = (int) (offsetX + sin);
            int yCoord = (int) (offsetY + cos);

            vertices.add(new Point(xCoord, yCoord));

            if (i != 0 && i % numPointsPerQuarter == 0) {
                switch (++curCorner) {
                    case 0:
                        offsetX = x + w - r;
                        offsetY = y + h - r;
                        break;
                    case 1:
                        offsetX = x + w - r;
                        offsetY = y + r;
                        break;
                    case 2:
                        offsetX = x + r;
                        offsetY = y + r;
                        break;
                    case 3:
                        offsetX = x + r;
                        offsetY = y + h - r;
                        break;
                }
                xCoord = (int) (offsetX + sin);
                yCoord = (int) (offsetY + cos);

                vertices.add(new Point(xCoord, yCoord));

            }
        }
        vertices.add(vertices.get(0));

        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        glDisable(GL_LIGHTING);

        glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);
        glBegin(GL_TRIANGLE_FAN);
        glVertex2i(centerX, centerY);
        for (Point vertex : vertices) {
            glVertex2i(vertex.x, vertex.y);
        }
        glEnd();

        glEnable(GL_LIGHTING);
        glColor4f(1f, 1f, 1f, 1f);

        glDisable(GL_BLEND);
    }

    /**
     * Texturing is switched off so the bound texture does not affect the plain colored fill, and
     * it is switched back on at the end.
     */
    private void drawColoredAlphaQuad(int x, int y, int w, int h, Color color) {
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        glDisable(GL_LIGHTING);
        glDisable(GL_TEXTURE_2D);

        glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);

        glBegin(GL_QUADS);
        glVertex3f(x + w, y, -1); // Bottom right
        glVertex3f(x, y, -1); // Bottom left
        glVertex3f(x, y + h, -1); // Top left
        glVertex3f(x + w, y + h, -1); // Top right
        glEnd();

        glEnable(GL_TEXTURE_2D);
        glDisable(GL_BLEND);
        glEnable(GL_LIGHTING);
    }

    /**
     * thickness goes straight to glLineWidth, so it is in pixels, within the widths the driver
     * supports.
     */
    private void drawLine(int x1, int y1, int x2, int y2, int thickness, Color color) {
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        glDisable(GL_LIGHTING);

        glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);
        glLineWidth(thickness);
        glBegin(GL_LINES);
        glVertex2f(x1, y1);
        glVertex2f(x2, y2);
        glEnd();

        glDisable(GL_BLEND);
        glEnable(GL_LIGHTING);
    }

    /**
     * Resizes the window to w by h, centers it on the screen, resets the projection to that size
     * and draws NINTENDO[0] across it. The new window size stays for later frames, and drawFrame
     * takes its projection from it.
     */
    private void drawNintendo(int x, int y, int w, int h) {
        // The push and pop act on the modelview stack, which drawFrame left active, so the
        // projection reset below is not undone by the pop.
        glPushMatrix();

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        glfwSetWindowSize(window, w, h);
        glViewport(0, 0, w, h);
        // Centering uses half of the leftover space, so a 400x300 window on a 1920x1080 screen is
        // placed at (760,390).
        glfwSetWindowPos(window, (screenDim.width-w)/2, (screenDim.height-h)/2);

        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        glOrtho(0, w, 0, h, -1, 1);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();

        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glEnable(GL_TEXTURE_2D);
        glDisable(GL_LIGHTING);
        glBindTexture(GL_TEXTURE_2D, TextureHandler.NINTENDO[0]);

        // Nearest filtering keeps texels sharp when the texture is scaled. These settings stay on
        // the texture object.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);

        drawQuadWithTexture(x, y, w, h, 0);

        glBindTexture(GL_TEXTURE_2D, 0);
        glDisable(GL_TEXTURE_2D);
        glDisable(GL_BLEND);
        glEnable(GL_LIGHTING);

        glPopMatrix();
    }

    /**
     * Returns the window size in screen coordinates. The stack buffers are released when the try
     * block ends.
     */
    public Dimension getSize() {
        try (MemoryStack stack = stackPush()) {
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);

            glfwGetWindowSize(window, width, height);

            return new Dimension(width.get(0), height.get(0));
        }
    }

    @Override
    public void visit(Quad quad) {
        // An r of -1 means square corners, and any other value picks the rounded helper. That
        // gives four paths: textured or colored, square or rounded.
        if (quad.hasTexture()) {
            if (quad.getR() == -1) {
                drawTexturedQuad(quad.getX(), quad.getY(), quad.getW(), quad.getH(), quad.getZ(), quad.getTextureId());
            } else {
                drawColoredRoundedQuadWithTexture(quad.getX(), quad.getY(), quad.getW(), quad.getH(), quad.getR(), quad.getNumPointsPerQuarter(), quad.getColor(), quad.getTextureId());
            }
        } else {
            if (quad.getR() == -1) {
                drawColoredAlphaQuad(quad.getX(), quad.getY(), quad.getW(), quad.getH(), quad.getColor());
            } else {
                drawColoredAlphaRoundedQuad(quad.getX(), quad.getY(), quad.getW(), quad.getH(), quad.getR(), quad.getNumPointsPerQuarter(), quad.getColor());
            }
        }
    }

    @Override
    public void visit(Line line) {
        drawLine(line.getX1(), line.getY1(), line.getX2(), line.getY2(), line.getThickness(), line.getColor());
    }

    @Override
    public void visit(Nintendo nintendo) {
        drawNintendo(nintendo.getX(), nintendo.getY(), nintendo.getW(), nintendo.getH());
    }

    public void changeCursor(long cursor) {
        glfwSetCursor(window, cursor);
    }
}
