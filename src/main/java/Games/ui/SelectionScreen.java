/*
 * Builds the selection screen: the constructor adds a Nintendo element at the bottom of the render
 * list and requests a redraw through the given RenderingTask.
 */
package Games.ui;

import Renderer.Elements.Nintendo;
import Renderer.Elements.RenderElements;
import Renderer.RenderingTask;

public class SelectionScreen {
  private RenderingTask renderingTask;

  public SelectionScreen(RenderingTask renderingTask) {
    this.renderingTask = renderingTask;
    this.addSelectionNintendo();
  }

  private void addSelectionNintendo() {
    RenderElements.addElementAtBottom(new Nintendo(0, 0, 159, 169, renderingTask));
    renderingTask.redraw();
  }

}
