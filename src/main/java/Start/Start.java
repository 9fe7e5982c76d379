/*
 * Entry point handing the command-line arguments to a new Main.
 */
package Start;

public class Start {

    public static void main(String[] args) {
        new Main(args);
    }

}
