/*
 * Loads images from classpath assets into OpenGL texture ids, kept in public static arrays, and
 * builds two GLFW cursors, all in the static initializer on first use of the class. Each image is
 * read with ImageIO and repacked as RGBA bytes before being uploaded as a texture or turned into a
 * cursor. OpenGL and GLFW calls need a current context on the calling thread, so the class must
 * first be touched on such a thread. getRandomBG picks one of the loaded backgrounds.
 */
package TextureHandler;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.system.MemoryStack;

import static org.lwjgl.opengl.GL11.*;

public class TextureHandler {
    /**
     * Each row holds the 32-pixel-wide frames cut from one sprite sheet.
     */
    public static final int[][] BROWNIDLE;
    public static final int[] BACKGROUNDS;
    public static final int[] SMALLBACKGROUNDS;
    public static final int[] NINTENDO;
    public static final int[] ICONS;
    public static final int[] TICTACTOE;
    public static final int[] SPEECHBUBBLES;
    /**
     * GLFW cursor handles keyed "NORMAL" and "HOVER".
     */
    public static final HashMap<String, Long> cursors;

    static {
        BROWNIDLE = new int[5][];
        BACKGROUNDS = new int[3];
        SMALLBACKGROUNDS = new int[3];
        NINTENDO = new int[1];
        ICONS = new int[1];
        TICTACTOE = new int[2];
        SPEECHBUBBLES = new int[5];
        cursors = new HashMap<>();
        // One try covers every load, so the first failure stops all later loads. A missing
        // resource fails in requireNonNull, and an unreadable image fails as an IOException.
        // Fields not reached keep their default 0 or null.
        try {
            BROWNIDLE[0] = create32LengthTexturesFromImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/BunnyIdleB.png"))));
            BROWNIDLE[1] = create32LengthTexturesFromImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/TEST.png"))));
            BACKGROUNDS[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/CUTSPACEBG.png"))));
            BACKGROUNDS[1] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/CUTFLOWERBG.png"))));
            BACKGROUNDS[2] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/CUTTREEBG.png"))));
            SMALLBACKGROUNDS[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SMALLCUTSPACE.png"))));
            SMALLBACKGROUNDS[1] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SMALLCUTFLOWERS.png"))));
            SMALLBACKGROUNDS[2] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SMALLCUTTREE.png"))));
            TICTACTOE[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/TICTACTOEBUNNY.png"))));
            TICTACTOE[1] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/TICTACTOECARROT.png"))));
            SPEECHBUBBLES[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SPEECHBUBBLELOST.png"))));
            SPEECHBUBBLES[1] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SPEECHWON.png"))));
            SPEECHBUBBLES[2] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SPEECHBUBBLELOVE.png"))));
            SPEECHBUBBLES[3] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SPEECHBUBBLENEUTRAL.png"))));
            SPEECHBUBBLES[4] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/SPEECHBUBBLENEUTRAL2.png"))));
            NINTENDO[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/NINTENDO3DS.png"))));
            ICONS[0] = createTextureFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/tictactoeicon.png"))));
            // The two numbers are the hotspot, the pixel in the cursor image that marks the click
            // point.
            cursors.put("NORMAL", loadCursorFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/cursorNormal.png"))), 19, 58));
            cursors.put("HOVER", loadCursorFromBufferedImage(ImageIO.read(Objects.requireNonNull(TextureHandler.class.getResourceAsStream("/assets/cursorHover.png"))), 18, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Packs two ints into a Dimension: width is the chosen index and height is that background's
     * texture id. For example, a draw of 2 gives Dimension(2, BACKGROUNDS[2]).
     */
    public static Dimension getRandomBG() {
        int rand = new Random().nextInt(BACKGROUNDS.length);
        return new Dimension(rand, BACKGROUNDS[rand]);
    }

    /**
     * Writes pixels row by row as RGBA bytes, 4 per pixel, the layout GLFWImage expects. The
     * buffer from BufferUtils is direct so native code can read it. The GLFWImage struct lives on
     * the MemoryStack and is freed when the try ends, after GLFW has made the cursor.
     */
    private static long loadCursorFromBufferedImage(BufferedImage image, int hotspotX, int hotspotY) {
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = image.getRGB(x, y);
                buffer.put((byte) ((pixel >> 16) & 0xFF)); // Red
                buffer.put((byte) ((pixel >> 8) & 0xFF)); // Green
                buffer.put((byte) (pixel & 0xFF)); // Blue
                buffer.put((byte) ((pixel >> 24) & 0xFF)); // Alpha
            }
        }
        // Resets the position to 0 and sets the limit to the bytes written, so the reader sees the
        // pixels from the start.
        buffer.flip();

        try (MemoryStack stack = MemoryStack.stackPush()) {
            GLFWImage glfwImage = GLFWImage.malloc(stack);
            glfwImage.set(width, height, buffer);
            return GLFW.glfwCreateCursor(glfwImage, hotspotX, hotspotY);
        }

    }

    /**
     * Cuts the top 32-pixel row of the image into 32x32 frames from left to right. A 160-wide
     * image gives 5 frames at x = 0, 32, 64, 96 and 128, and trailing columns narrower than 32 are
     * dropped. An image under 32 pixels high makes getSubimage throw.
     */
    private static int[] create32LengthTexturesFromImage(BufferedImage img) {
        final int[] textures = new int[img.getWidth() / 32];
        textures[0] = createTextureFromBufferedImage(img.getSubimage(0, 0, 32, 32));
        for (int i = 0; i < img.getWidth() / 32; i++) {
            textures[i] = createTextureFromBufferedImage(img.getSubimage(i * 32, 0, 32, 32));
        }
        return textures;
    }

    /**
     * Copies the image into a TYPE_INT_ARGB image first, so getRGB reads the same packed ARGB
     * layout whatever the source format.
     */
    private static int createTextureFromBufferedImage(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage formattedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = formattedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        int[] pixels = formattedImage.getRGB(0, 0, width, height, null, 0, width);
        // Преобразуем данные в массив байтов для OpenGL
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4);
        for (int pixel : pixels) {
            buffer.put((byte) ((pixel >> 16) & 0xFF)); // Red
            buffer.put((byte) ((pixel >> 8) & 0xFF)); // Green
            buffer.put((byte) (pixel & 0xFF)); // Blue
            buffer.put((byte) ((pixel >> 24) & 0xFF)); // Alpha
        }
        buffer.flip();
        // Создаем текстуру в OpenGL и заполняем ее данными
        int textureID = glGenTextures();
        // The texture stays bound to GL_TEXTURE_2D, so the upload and both filter settings apply
        // to it and it is still bound after return.
        glBindTexture(GL_TEXTURE_2D, textureID);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, buffer);
        // Настраиваем параметры текстуры
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        return textureID;
    }

}
