/*
 * Holds one level's saved progress: a description value, a score, three medal flags and a locked
 * flag. Both the constructor and collapse() go through init(), so a new or collapsed level has
 * score 0 and no medals, and is locked.
 */
package elvezo.android.slugs;

public class Level
{
	private int discription;
	private int score;
	private boolean medal_accuracy;
	private boolean medal_combox3;
	private boolean medal_courage;
	private boolean locked;
	
	
	/**
	 * Default constructor, init by default
	 */
	public Level()
	{
		init();
	}
	
	/**
	 * Init all values to default
	 */
	private void init()
	{
		discription = 0;
		score = 0;
		medal_courage = false; 
		medal_combox3 = false;
		medal_accuracy = false; 
		// New and collapsed levels start locked, so callers must unlock a level through set() or
		// setLocked().
		locked = true;
	}
	
	/**
	 * Set values
	 * @param score
	 * @param medal_accuracy
	 * @param medal_combox3
	 * @param medal_courage
	 * @param locked
	 */
	public void set(int score,
			boolean medal_accuracy, boolean medal_combox3, boolean medal_courage,
			boolean locked)
	{
		// The description value is left unchanged here, so set() can refresh progress without
		// losing it; only init() and setDiscription() change that field.
		this.score = score;
		this.medal_accuracy = medal_accuracy;
		this.medal_combox3 = medal_combox3;
		this.medal_courage = medal_courage;
		this.locked = locked;
	}
	
	/**
	 * Setin' all parameters to default
	 */
	public void collapse()
	{
		init();
	}

	public int getDiscription()
	{
		return discription;
	}

	public void setDiscription(int discription)
	{
		this.discription = discription;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public boolean isMedal_accuracy()
	{
		return medal_accuracy;
	}

	public void setMedal_accuracy(boolean medal_accuracy)
	{
		this.medal_accuracy = medal_accuracy;
	}

	public boolean isMedal_combox3()
	{
		return medal_combox3;
	}

	public void setMedal_combox3(boolean medal_combox3)
	{
		this.medal_combox3 = medal_combox3;
	}

	public boolean isMedal_courage()
	{
		return medal_courage;
	}

	public void setMedal_courage(boolean medal_courage)
	{
		this.medal_courage = medal_courage;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
}
