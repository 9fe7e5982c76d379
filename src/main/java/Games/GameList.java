/*
 * Declares an empty public class in the Games package with no members.
 */
package Games;

public class GameList {
}
