/*
 * Creates and owns an undecorated, floating window with a transparent framebuffer that covers the
 * screen, along with its OpenGL context, and turns GLFW input into EventBus events. Construction
 * runs init, registers a shutdown hook that destroys the window and terminates GLFW, and then
 * builds the RenderService that draws into the window. init leaves no context current, so
 * RenderService takes the context for each frame.
 */
package Renderer;

import Events.EventBus;
import Events.KeyPressEvent;
import Events.MouseEvent;
import Events.MouseMovementEvent;

import TextureHandler.TextureHandler;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.nio.DoubleBuffer;

import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.Platform;

import static org.lwjgl.glfw.Callbacks.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.glfw.GLFWNativeWin32.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.MemoryStack.*;
import static org.lwjgl.system.windows.User32.*;

public class ScreenRenderer {
    private long window;

    public long getWindow() {
        return window;
    }

    private RenderService renderService;

    private double ratio = .745;

    private boolean isInitialized = false;

    public ScreenRenderer() {
        run();
        renderService = new RenderService(this);
        // This is set only after the window and RenderService exist, which is what
        // RenderingTask.isRendererInitialized checks.
        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public RenderService getRenderService() {
        return renderService;
    }

    private void run() {
        init();

        // The hook runs end on its own thread when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(this::end));
    }

    private void init() {
        GLFWErrorCallback.createPrint(System.err).set();

        // Initialize GLFW
        if (!glfwInit()) {
            throw new IllegalStateException("Unable to initialize GLFW");
        }

        // The window takes no focus and floats above other windows. An 8-bit alpha channel and a
        // transparent framebuffer let cleared pixels show what lies behind it.
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 0);
        glfwWindowHint(GLFW_DECORATED, GLFW_FALSE);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        glfwWindowHint(GLFW_FOCUSED, GLFW_FALSE);
        glfwWindowHint(GLFW_FOCUS_ON_SHOW, GLFW_FALSE);
        glfwWindowHint(GLFW_ALPHA_BITS, 8);
        glfwWindowHint(GLFW_FLOATING, GLFW_TRUE);
        glfwWindowHint(GLFW_TRANSPARENT_FRAMEBUFFER, GLFW_TRUE);

        // Create the window
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        window = glfwCreateWindow(screenWidth, screenHeight, "PLAY WITH BUNNY!", 0, 0);
        if (window == 0) {
            throw new RuntimeException("Failed to create the GLFW window");
        }

        glfwMakeContextCurrent(window);
        // A swap interval of 1 makes glfwSwapBuffers in drawFrame wait for vertical sync.
        glfwSwapInterval(1);
        glfwSetWindowPos(window, 0, 0);
        // Mark the window as a tool window so it does not show up in the taskbar (Win32 only)
        if (Platform.get() == Platform.WINDOWS) {
            long hwnd = glfwGetWin32Window(window);
            long exStyle = GetWindowLongPtr(null, hwnd, GWL_EXSTYLE);
            exStyle |= WS_EX_TOOLWINDOW;
            exStyle &= ~WS_EX_APPWINDOW;
            SetWindowLongPtr(null, hwnd, GWL_EXSTYLE, exStyle);
        }
        glfwShowWindow(window);

        // OpenGL init

        GL.createCapabilities();

        glClearColor(0f, 0f, 0f, 0f);

        // Setup a mouse button callback
        glfwSetMouseButtonCallback(window, (windowHandle, button, action, mods) -> {
            // GLFW reports y from the top, so it is subtracted from the framebuffer height to
            // match the bottom-left origin used for drawing. For example, y 100 in a 1080-high
            // frame becomes 980.
            try (MemoryStack stack = stackPush()) {
                DoubleBuffer xpos = stack.mallocDouble(1);
                DoubleBuffer ypos = stack.mallocDouble(1);
                glfwGetCursorPos(windowHandle, xpos, ypos);

                EventBus.INSTANCE.post(new MouseEvent(button, action, mods, new Point((int) xpos.get(), getFrameSize().height - (int) ypos.get())));
            }
        });

        // Setup a key callback
        glfwSetKeyCallback(window, (windowHandle, key, scancode, action, mods) -> {
            // Keys are forwarded unchanged. These callbacks fire inside glfwPollEvents, which
            // RenderingTask.tick calls.
            EventBus.INSTANCE.post(new KeyPressEvent(key, scancode, action, mods));
        });

        glfwSetCursorPosCallback(window, (windowHandle, xpos, ypos) -> {
            EventBus.INSTANCE.post(new MouseMovementEvent((int) xpos, getFrameSize().height - (int) ypos));
        });

        // Loading cursors and textures

        new TextureHandler();
        // TextureHandler is created while the context is still current, as GL texture setup needs
        // one, and its NORMAL cursor is applied at once.
        glfwSetCursor(window, TextureHandler.cursors.get("NORMAL"));

        // Free context
        glfwMakeContextCurrent(0);
    }

    /**
     * Framebuffer size is in pixels, which can differ from the screen-coordinate size that
     * RenderService.getSize returns.
     */
    protected Dimension getFrameSize() {
        // Get the framebuffer size
        int[] width = new int[1];
        int[] height = new int[1];
        glfwGetFramebufferSize(window, width, height);

        return new Dimension(width[0], height[0]);
    }

    private void end() {
        // Destroy GLFW resources
        glfwMakeContextCurrent(0);
        glfwFreeCallbacks(window);
        glfwDestroyWindow(window);
        glfwTerminate();
        glfwSetErrorCallback(null).free();
    }
}
