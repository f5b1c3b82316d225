package elvezo.android.slugs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// Класс реализации камня
public class Stone {
	// Постоянные
	private static final float JUMP_FORCE = 700;	// Сила прыжка
	
	// Битмап лица камня
	public static Bitmap face;
	public static int facehalf;
	
	// Базовый уровень земли
	private static float ybase;
	
	// Объекты данных
	public float x;			// Координаты
	public float y;
	private float dx;
	public boolean active;	// Активность объекта для перерисовки
	public boolean visible;	// Здесь ли камешек
	public boolean inair;	// Находится в полёте
	private float h;			// Высота
	private float t;			// Время
	private float jf;			// Сила прыжка
	
	// Дополнительные данные
	public int flightcounter;		// Время нахождения в воздухе
	private byte killedslugs;	// Количество сбитых слагов
	// Сдвиг в воздухе
	private float hoffset;

	public static void init() {
		// Загрузка битмапов
		face = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.stone);
		facehalf = face.getWidth()/2;
		ybase = GameActivity.P_GROUND_LEVEL-face.getHeight();
	}
	public static void dealloc() {
		face.recycle();
	}
	
	public Stone() {
		set(0);
	}
	public Stone(int x) {
		set(x);
	}
	
	public void set(int x) {
		// Начальное значение х
		this.x = x;
		y = ybase;
		t = 0;
		h = 0;
		jf = 0;
		dx = 0;
		hoffset = 0;
		// x of 0 means the stone is not on the field.
		visible = x>0;
		inair = false;
		killedslugs = 0;
		// Starts at 10 so no kill counts as a hero shot (which needs under 4) before a throw.
		flightcounter = 10;
		active = true;
	}
	
	// Обновление положения камня
	public void push() {
		if (inair) flight();
	}
	
	// Полёт камня
	private void flight() {
		// Отскок от границ по x
		if(x+dx<=0 || x+dx>=GameActivity.P_SCREEN_WIDTH-face.getWidth()) dx*=-1;
		// Координаты х
		x = x+dx;
		// Координата у (время полёта увеличивается по ходу вычисления)
		h = jf*(t++)-9.80665f*t*t/2;
		y = ybase-h/100-hoffset;
		if (y > ybase) {
			y=ybase;
			jump(false,0,0,0);
		} flightcounter++;
	}
	
	// Прыжок
	public void jump(boolean initial, float x, float y, float dx) {
		t = 1;
		if (initial) {
			jf = JUMP_FORCE;
			this.x=x;
			this.y=y;
			h = 0;
			this.dx = dx;
			hoffset = (ybase-y);
			visible = true;
			flightcounter = 0;
		} else {
			// Each landing keeps a third of the force: 700 → 233.3 → 77.8 → 25.9, so a throw
			// bounces twice and stops on the third landing.
			jf/=3f;
			hoffset = 0f;
		}
		// A throw's 700 never falls below 35 here, so a throw always goes into the air.
		if(jf<35) {
			// Остановка камня
			jf = 0;
			hoffset = 0;
			h = 0;
			inair = false;
			GameActivity.sound(GameActivity.SOUND_STONE_GROUND);
			// Подсчёт результатов
			calculateResults();
		} else { 
			h = jf*(t++)+9.80665f*t*t/2;
			inair = true;
			if(!initial)GameActivity.sound(GameActivity.SOUND_STONE_BOUNCE);
		}
	}
	
	// Подсчёт результатов
	private void calculateResults() {
		// Two kills count as an x2 combo, three or more as x3; 0 or 1 add none.
		switch (killedslugs) {
			case 0:break;
			case 1:break;
			case 2: GameActivity.playinfo.addComboshotsx2(); break;
			default: GameActivity.playinfo.addComboshotsx3(); break;
		}
		GameActivity.playinfo.addSlugsKilled(killedslugs);
		GameActivity.playinfo.addThrownStone(killedslugs);
		killedslugs = 0;
	}
	
	// Подобрать камешек
	public void pickup() {
		GameActivity.sound(GameActivity.SOUND_STONE_PICKUP);
		// A stone caught in flight never lands, so its kills are counted when it is caught.
		if (inair) calculateResults();
		visible = false;
	}
	
	// Слаг убит
	public void slugKilled() {
		// The stone drops straight down from its current height; on landing jf/3 is 0, so it stops
		// and results are counted.
		dx = 0;
		hoffset = ybase-y;
		jf = 0;
		t = 1;
		inair = true;
		killedslugs++;
		// Hero shot: the kill came within the first four flight frames after the throw.
		if(flightcounter<4) GameActivity.playinfo.addHeroshot();
	}
}
