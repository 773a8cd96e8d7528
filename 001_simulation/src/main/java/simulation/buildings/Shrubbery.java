package simulation.buildings;

import model.core.Square;
import model.core.events.SelectEvent;
import model.core.texture.BuildingTextureCollection;
import model.core.texture.TextureManager;

/**
 * Extension of a nonmovable building that is used for environment decorations,
 * such as trees, bushes and so forth.
 */
public class Shrubbery extends PlaceLimitBuilding
{

	/**
	 * getString maps each of these to its image name; any other value maps to a fallback image
	 * name.
	 */
	public static final int BUSH_MEDIUM = 1;
	public static final int BUSH_SMALL = 2;
	public static final int TREE_BIG = 3;
	public static final int TREE_BIG_DEAD = 4;
	public static final int TREE_LONG = 5;
	public static final int TREE_LONG_DEAD = 6;
	public static final int TREE_MEDIUM = 7;
	public static final int TREE_MEDIUM_DEAD = 8;

	/**
	 * Type of decoration. This will determine which image is drawn. The image
	 * is always the same for one type of decoration.
	 */
	private int type = 0;

	/**
	 * Return the type of decoration. This will determine which image is drawn.
	 * The image is always the same for one type of decoration.
	 * 
	 * @return the type of decoration. This will determine which image is drawn.
	 *         The image is always the same for one type of decoration.
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Set the new type of decoration. This will determine which image is drawn.
	 * The image is always the same for one type of decoration.
	 * 
	 * @param type
	 *            the new type of decoration. This will determine which image is
	 *            drawn. The image is always the same for one type of
	 *            decoration.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Main constructor.
	 * 
	 * @param square
	 *            the square to place the building upon.
	 * @param type
	 *            the type of decoration.
	 */
	public Shrubbery(Square square, int type)
	{
		// The texture is looked up from the type before the type field is set, so getString must
		// stay static and depend only on its argument.
		super(square, (BuildingTextureCollection) TextureManager.getInstance().getCollection(
				getString(type)), 1, 1);

		// Decorations are never selectable, so onSelect is left empty.
		this.setCanSelect(false);
		this.setType(type);
	}

	/**
	 * Shrubbery can never be selected.
	 * 
	 * @param event
	 *            the select event.
	 */
	@Override
	public void onSelect(SelectEvent event)
	{
	}

	/**
	 * Return the name of the image belonging to the type provided.
	 * 
	 * @param type
	 *            the type of decoration.
	 * @return the name of the image belonging to the type provided.
	 */
	public static String getString(int type)
	{
		switch (type)
		{
			case BUSH_MEDIUM:
				return "bush_medium";
			case BUSH_SMALL:
				return "bush_small";
			case TREE_BIG:
				return "tree_big";
			case TREE_BIG_DEAD:
				return "tree_big_dead";
			case TREE_LONG:
				return "tree_long";
			case TREE_LONG_DEAD:
				return "tree_long_dead";
			case TREE_MEDIUM:
				return "tree_medium";
			case TREE_MEDIUM_DEAD:
				return "tree_medium_dead";
			// Unknown type values still yield a name, so construction passes an unmatched key to
			// the texture lookup instead of failing here.
			default:
				return "trollface";
		}
	}
}
