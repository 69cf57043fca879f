/*
 * Pairs each wall with a position and a key string; FISH_WALL, the only constant, takes position 0
 * from Wall.FISH.
 */
package nl.lansaro.fishapp.util;

public enum WallEnum {

    FISH_WALL(Wall.FISH, "fish");

    private int position;
    private String wall;

    WallEnum(int position, String wall) {
        this.position = position;
        this.wall = wall;
    }

    public int getPosition() {
        return position;
    }

    public String getWall() {
        return wall;
    }

    public interface Wall {
        int FISH = 0;
        int MARILLION = 1;
    }
}
