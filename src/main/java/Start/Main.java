/*
 * Starts the program by creating the event bus and the main loop, and by registering a rendering
 * manager and a rendering task. It then polls every 10 ms until that task reports its renderer
 * ready, and only then opens the selection screen on that task. The instance is published through
 * a static field before anything else is built.
 */
package Start;

import Events.EventBus;

import Games.ui.SelectionScreen;

import MainLoop.MainLoop;
import MainLoop.ManagerRegistry;

import Renderer.RenderingManager;
import Renderer.RenderingTask;

public class Main {
    public Main(String[] args) {
        INSTANCE = this;
        new EventBus();
        mainLoop = new MainLoop();
        ManagerRegistry managerRegistry = mainLoop.getManagerRegistry();
        RenderingManager renderingManager;
        managerRegistry.register(renderingManager = new RenderingManager());
        RenderingTask renderingTask;
        renderingManager.register(renderingTask = new RenderingTask());
        // Wait until the rendering thread has set up its renderer
        while (!renderingTask.isRendererInitialized()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        new SelectionScreen(renderingTask);
    }

    private String findArgument(String[] args) {
        // Returns the first argument containing "game=", lowercased and with that text removed;
        // with none it falls back to "tictactoe".
        for(String s : args) if(s.toLowerCase().contains("game=")) return s.toLowerCase().replace("game=","");
        return "tictactoe";
    }

    public void safeExit() {
        System.exit(0);
    }

    public static Main INSTANCE;
    private MainLoop mainLoop;
}
