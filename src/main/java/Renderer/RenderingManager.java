/*
 * Declares no members, so it behaves exactly like LoopEventManager.
 */
package Renderer;

import MainLoop.LoopEventManager;

public class RenderingManager extends LoopEventManager {
}
