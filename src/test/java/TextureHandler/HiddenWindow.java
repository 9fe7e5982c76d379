package TextureHandler;

import org.lwjgl.opengl.GL;

import static org.lwjgl.glfw.GLFW.*;

/**
 * Test helper: loads TextureHandler with a hidden window's context current, so its texture ids
 * and cursors are real and distinct.
 */
public class HiddenWindow {
  private static boolean loaded = false;

  public static void loadTextures() {
    // GLFW and the textures are set up once per JVM.
    if (loaded) return;
    if (!glfwInit()) throw new IllegalStateException("Unable to initialize GLFW");
    // The hint must be set before the window is created to keep it hidden.
    glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
    glfwMakeContextCurrent(glfwCreateWindow(16, 16, "textures", 0, 0));
    // Needs the context made current above; TextureHandler's GL calls need both.
    GL.createCapabilities();
    new TextureHandler();
    loaded = true;
  }
}
