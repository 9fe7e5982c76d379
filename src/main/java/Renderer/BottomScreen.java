/*
 * Places the lower-screen quads into the shared RenderElements list: a background sized to the
 * screen area, a bunny figure, and a speech bubble whose texture can change. Each method adds or
 * updates an element and then only flags the RenderingTask, so drawing waits for that task's next
 * tick.
 */
package Renderer;

import Renderer.Elements.Quad;
import Renderer.Elements.RenderElements;

import TextureHandler.TextureHandler;

import java.awt.Dimension;
import java.awt.Point;

public class BottomScreen {
    private RenderingTask renderingTask;
    private Point origin;
    private Dimension size;
    private int scale;
    private int background;

    private Quad speechBubble;

    public BottomScreen(RenderingTask renderingTask, Point origin, Dimension size, int scale) {
        this.renderingTask = renderingTask;
        this.origin = origin;
        this.size = size;
        this.scale = scale;
    }

    public void setBackground(int index) {
        // The index must lie within SMALLBACKGROUNDS. The background is added first and the bunny
        // after it.
        background = TextureHandler.SMALLBACKGROUNDS[index];
        this.renderBG();
        this.renderSpeakingBunny();
    }

    private void renderBG() {
        // Width and height use integer division. For example, a 256x192 area at scale 2 gives a
        // 128x96 quad, and a scale of zero throws ArithmeticException.
        RenderElements.addElement(new Quad(0, 0,
                size.width/scale, size.height/scale,
                -1, background, origin.x, origin.y, scale, false));
        renderingTask.redraw();
    }
    private void renderSpeakingBunny() {
        Point bunnyOffset = new Point(35, -5);
        Dimension bunnyDim = new Dimension(42, 42);
        RenderElements.addElement(new Quad(bunnyOffset.x, bunnyOffset.y,
                bunnyDim.width, bunnyDim.height,
                1, TextureHandler.TICTACTOE[0], origin.x, origin.y, scale, false));
        renderingTask.redraw();
    }

    public void renderSpeech(int what) {
        // The bubble is created on the first call only, and later calls just swap its texture, so
        // this class adds at most one bubble element.
        if (speechBubble == null) {
            Point bubbleOffset = new Point(0, 0);
            Dimension bubbleDim = new Dimension(61, 53);
            RenderElements.addElement(speechBubble = new Quad(bubbleOffset.x, bubbleOffset.y,
                    bubbleDim.width, bubbleDim.height,
                    1, TextureHandler.SPEECHBUBBLES[what], origin.x, origin.y, scale, false));
        } else {
            speechBubble.updateTexture(TextureHandler.SPEECHBUBBLES[what]);
        }
        renderingTask.redraw();
    }

}
