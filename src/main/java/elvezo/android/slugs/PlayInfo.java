package elvezo.android.slugs;

public class PlayInfo
{
	private int heroshots;
	private int comboshotsx2;
	private int comboshotsx3;
	private final int BONUS_COMBOX2	= 50;
	private final int BONUS_COMBOX3	= 200;
	private final int BONUS_FIXEDLY	= 150;
	private int stonesthown;
	private int slugskilled;
	private int totalscore;
	
	/**
	 * Default constructor, init by default
	 */
	public PlayInfo()
	{
		clear();
	}
	
	/**
	 * Clearing space for new values :)
	 */
	public void clear()
	{
		heroshots = 0;
		comboshotsx2 = 0;
		comboshotsx3 = 0;
		stonesthown = 0;
		slugskilled = 0;
		totalscore = 0;
	}
		
	/**
	 * How many stones thrown at this stage
	 * @param stones : how many stones do u wanna add
	 */
	public void addThrownStone(int stones)
	{
		// Any value of 1 or less, including 0 or a negative, counts as exactly one stone.
		if (stones > 1)
		{
			this.stonesthown += stones;
		}
		else
		{
			this.stonesthown++;
		}
	}
	
	/**
	 * How many slugs killed at this stage
	 * @param slugs : how many slugs do u wanna add
	 */
	public void addSlugsKilled(int slugs)
	{
		this.slugskilled += slugs;
	}
	
	/**
	 * What's our score at this stage
	 * @return
	 */
	public int getTotalscore()
	{
		return totalscore;
	}

	/**
	 * Set our score at this stage (result of tap calculations)
	 * @param totalscore
	 */
	public void setTotalscore(int totalscore)
	{
		this.totalscore = totalscore;
	}

	/**
	 * Comrade Player !
	 * How precise are u ?
	 * @return
	 */
	public float getAccuracy()
	{
		// Zero when either count is zero, which also keeps the division below from dividing by
		// zero.
		if (slugskilled >= 1 && stonesthown >= 1)
		{
			// Integer division happens before widening, so 2 kills from 3 stones gives 66, not
			// 66.67. Kills can outnumber stones, so this can exceed 100.
			return (slugskilled * 100 / stonesthown);
		}
		else return 0;
	}
	
	/**
	 * Add a hero shot
	 */
	public void addHeroshot()
	{
		this.heroshots++;
	}

	public int getHeroshots()
	{
		return heroshots;
	}

	/**
	 * How many times player get combo counter 2 this game ?
	 */
	public void addComboshotsx2()
	{
		this.comboshotsx2++;
	}
	
	public int getComboshotsx2()
	{
		return comboshotsx2;
	}

	/**
	 * How many times player get combo counter 3 this game ?
	 */
	public void addComboshotsx3()
	{
		this.comboshotsx3++;
	}
	
	public int getComboshotsx3()
	{
		return comboshotsx3;
	}
	
	public int getComboshotsx2Bonus()
	{
		return (comboshotsx2 * BONUS_COMBOX2);
	}
	
	public int getComboshotsx3Bonus()
	{
		return (comboshotsx3 * BONUS_COMBOX3);
	}
	
	public int getHeroBonus()
	{
		return (heroshots * BONUS_FIXEDLY);
	}
	
	public int getAccuracyBonus()
	{
		// A percentage of the base score: 1000 points at accuracy 66 adds 660.
		return (int)(getTotalscore() / 100.0f * getAccuracy());
	}
	
	public int getFinalScore()
	{
		return getTotalscore()+getComboshotsx2Bonus()+getComboshotsx3Bonus()+getHeroBonus()+getAccuracyBonus();
	}
	
	public boolean isMedal_accuracy()
	{
		// Accuracy is always a whole number, so this needs 100 or more.
		return (getAccuracy() > 99);
	}
	
	public boolean isMedal_combox3()
	{
		return (getComboshotsx3() > 0);
	}
	
	public boolean isMedal_courage()
	{
		return (getHeroshots() > 0);
	}
}
