package app.bot.core.model;

/**
 * One bot_favourite row: a profile name and its flag, 0 for unset.
 */
public final class FavouriteModel {
    public int favouriteId;
    public int favouriteValue;
    public String name;

    public FavouriteModel(int favouriteId, String name, int favouriteValue) {
        this.favouriteId = favouriteId;
        this.name = name;
        this.favouriteValue = favouriteValue;
    }
}
