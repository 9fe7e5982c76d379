/*
 * Runs a handheld-console home screen. The constructor derives an integer scale from the screen
 * height, then puts four game-icon quads and an invisible power-button quad into the global draw
 * list. It records those quads for later removal and registers a NintendoListener on the event
 * bus. The listener then drives it: A and D call scrollLeft and scrollRight, Enter calls select,
 * and a mouse release goes to pressedPower. select clears the home-screen quads, sets isHomeScreen
 * to false so the listener ignores further keys, and starts a TicTacToe game with a BottomScreen.
 */
package Renderer.Elements;

import Events.EventBus;

import Games.Game;
import Games.tictactoe.TicTacToe;

import Renderer.BottomScreen;
import Renderer.RenderingTask;

import Start.Main;

import TextureHandler.TextureHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;

public class Nintendo extends RenderElement{
    private ArrayList<Game> games = new ArrayList<>();
    /**
     * Holds every element this object added to RenderElements; removeAllRenderedElements removes
     * exactly these, so anything added without being listed here stays drawn after select.
     */
    ArrayList<RenderElement> elementsToUnrender = new ArrayList<>();
    /**
     * Index into games of the highlighted game; scrollLeft and scrollRight wrap it around at both
     * ends.
     */
    private int curGame = 0;

    // unscaled sizes (the original sizes at scale of 1)
    private Point powerButtonOrigin = new Point(125, 5);
    private Dimension powerButtonDim = new Dimension(6, 6);
    private RenderElement powerButton;
    /**
     * Upper-screen corner and size at scale 1; the scaled copies are what icons and the game are
     * placed against.
     */
    private Point ninScreenOriginNONSCALED = new Point(34, 95);
    private Dimension ninScreenSizeNONSCALED = new Dimension(91, 56);

    private Point ninScreenOriginSCALED;
    private Dimension ninScreenSizeSCALED;
    private Point bottomScreenOrigin;
    private Dimension bottomScreenDim;

    /**
     * True from construction until select; NintendoListener reads it and stops scrolling and
     * selecting once it is false.
     */
    private boolean isHomeScreen;

    // home screen positions of game icons
    private Point lGameOrigin = new Point(3, 18);
    private Point curGameOrigin = new Point(29, 13);
    private Point rGameOrigin = new Point(65, 18);
    private Point bottomGameOrigin = new Point(11, 2);
    /**
     * Icon origins and sizes are unscaled and relative to the upper screen (the bottom icon to the
     * bottom screen); Quad multiplies them by scale and adds that screen's scaled origin.
     */
    private Dimension lGameDim = new Dimension(23, 23);
    private Dimension curGameDim = new Dimension(33, 33);
    private Dimension rGameDim = new Dimension(23, 23);
    private Dimension bottomGameDim = new Dimension(51, 51);


    private int x;
    private int y;
    private int w;
    private int h;
    /**
     * Pixels per unscaled unit; starts at 1 and calcMultiplier replaces it.
     */
    private int scale;
    private RenderingTask renderingTask;

    @Override
    public boolean isInteractable() {
        return false;
    }

    @Override
    public boolean isWithinBounds(Point p) {
        // Always false, so NintendoListener's hover scan never treats the console body as
        // something to hover.
        return false;
    }

    @Override
    public void accept(RenderElementVisitor visitor) {
        visitor.visit(this);
    }

    public Nintendo(int x, int y, int w, int h, RenderingTask renderingTask) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        scale = 1;
        this.renderingTask = renderingTask;
        // Must run before the scaled fields below are computed, or they would all use scale 1.
        calcMultiplier();

        // scaled positions
        ninScreenOriginSCALED = new Point(ninScreenOriginNONSCALED.x*scale, ninScreenOriginNONSCALED.y*scale);
        ninScreenSizeSCALED = new Dimension(ninScreenSizeNONSCALED.width*scale, ninScreenSizeNONSCALED.height*scale);
        // With scale 2 the bottom screen starts at (86, 34) and is 146 by 110 pixels.
        bottomScreenOrigin = new Point(scale * 43, scale * 17);
        bottomScreenDim = new Dimension(scale * 73, scale * 55);
        // render
        RenderElement re;

        // left game
        RenderElements.addElement(re = new Quad(lGameOrigin.x, lGameOrigin.y, lGameDim.width, lGameDim.height, 0, TextureHandler.ICONS[0], ninScreenOriginSCALED.x,ninScreenOriginSCALED.y , scale, false));
        // With scale 2 the upper screen starts at x 68, so the left icon lands at x 2*3 + 68 = 74
        // with width 2*23 = 46.
        elementsToUnrender.add(re);
        // coordinates relative to nintendo SCALED
        // current game
        RenderElements.addElement(re = new Quad(curGameOrigin.x, curGameOrigin.y, curGameDim.width, curGameDim.height, 0, TextureHandler.ICONS[0], ninScreenOriginSCALED.x,ninScreenOriginSCALED.y , scale, false));
        elementsToUnrender.add(re);
        // right game
        RenderElements.addElement(re = new Quad(rGameOrigin.x, rGameOrigin.y, rGameDim.width , rGameDim.height, 0, TextureHandler.ICONS[0], ninScreenOriginSCALED.x,ninScreenOriginSCALED.y , scale, false));
        elementsToUnrender.add(re);
        // bottom game
        RenderElements.addElement(re = new Quad(bottomGameOrigin.x, bottomGameOrigin.y, bottomGameDim.width, bottomGameDim.height, 0, TextureHandler.ICONS[0], bottomScreenOrigin.x, bottomScreenOrigin.y, scale, false));
        elementsToUnrender.add(re);

        isHomeScreen = true;

        
        // The listener is registered last, so clicks only reach pressedPower once powerButton
        // exists.
        addPowerButtonInteractable();
        EventBus.INSTANCE.register(new NintendoListener(this));
    }

    public RenderingTask getRenderingTask() {
        return renderingTask;
    }

    private void calcMultiplier() {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer division: a 1080-pixel-high screen and w of 160 give scale 6; w of zero throws
        // ArithmeticException.
        scale = screenDim.height/w;
    }

    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getW() {
        // Width and height are scaled while getX and getY return the stored values;
        // NintendoListener tests the cursor against x up to x plus this scaled width.
        return scale*w;
    }
    public int getH() {
        return scale*h;
    }

    @Override
    public String getName() {
        return "NINTENDO";
    }

    @Override
    public void onHover() {}
    @Override
    public void stopHover() {}

    private void addPowerButtonInteractable() {
        // The button's coordinates are scaled but get no origin offset, so they are relative to
        // the window. Alpha 0 makes it invisible, while interactable true lets hover and clicks
        // find it.
        RenderElements.addElement(powerButton = new Quad(powerButtonOrigin.x*scale, powerButtonOrigin.y*scale, powerButtonDim.width*scale, powerButtonDim.height*scale, 1, new Color(255, 0, 0, 0), true));
        renderingTask.redraw();
        elementsToUnrender.add(powerButton);
    }

    public void pressedPower(Point p) {
        // Clicks outside the button do nothing; Quad's bounds test is strict, so a click on its
        // edge also misses.
        if(!powerButton.isWithinBounds(p)) return;
        Main.INSTANCE.safeExit();
    }

    public void scrollLeft() {
        if (curGame <= 0) {
            // From index 0 it wraps to the last game, e.g. index 2 when there are three.
            curGame = games.size()-1;
            return;
        }
        curGame--;
    }

    public void scrollRight() {
        // From the last index it wraps to 0.
        if (curGame == games.size()-1) {
            curGame = 0;
            return;
        }
        curGame++;
    }

    public boolean isHomeScreen() {
        return isHomeScreen;
    }

    private void removeAllRenderedElements() {
        for(RenderElement element : elementsToUnrender) {
            RenderElements.removeElement(element);
        }
        // One redraw after all removals, so the home screen disappears at once.
        renderingTask.redraw();
    }

    public void select() {
        // remove elements
        isHomeScreen = false;
        this.removeAllRenderedElements();
        // create bottom screen & start the game
        BottomScreen bottomScreen = new BottomScreen(renderingTask, bottomScreenOrigin, bottomScreenDim, scale);
        // The game gets the scaled upper-screen origin but the unscaled screen size together with
        // scale, plus the bottom screen for its second display.
        new TicTacToe(renderingTask, ninScreenOriginSCALED.x,ninScreenOriginSCALED.y, ninScreenSizeNONSCALED.width, ninScreenSizeNONSCALED.height, scale, bottomScreen);
    }

}
