/*
 * The midlet builds the game canvas, then calls GameData.load and parses the stored
 * GameData.settings string into five top-score names and scores plus the player's name and email.
 * startApp hands the canvas to the display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class WaterPolo_N40_128_160 extends MIDlet {

	/**
	 * Default scores, kept for any entry the settings string fails to supply; the top-score screen
	 * draws all five.
	 */
	public static int[] playerScores = {0,0,0,0,0};
	static String[] playerNames = {"A","B","C","D","E"}; 
	public static String playerName;
	public static String playerEmail;
	public static String gameTitle;
	public GameCanvas canvas;
	public WaterPolo_N40_128_160(){
		
	  	canvas = new GameCanvas(this);
	  	GameData.load();
	  	String settings = GameData.settings;
	  	System.out.println("temp "+settings);
	  	try{
	  		// Each field runs between two marker characters, so "Ann@12/..." gives name "Ann" and
	  		// score 12. A missing marker, a non-numeric score or null settings throws, which is
	  		// caught below; entries parsed before the failure keep their new values, the rest keep
	  		// their defaults.
	  		playerNames[0] = settings.substring(0,settings.indexOf('@'));
	  		playerScores[0] = Integer.parseInt(settings.substring(settings.indexOf('@')+1,settings.indexOf('/')));
	  		playerNames[1] = settings.substring(settings.indexOf('/')+1, settings.indexOf('*'));
	  		playerScores[1] = Integer.parseInt(settings.substring(settings.indexOf('*')+1,settings.indexOf('~')));
	  		playerNames[2] = settings.substring(settings.indexOf('~')+1, settings.indexOf('^'));
	  		playerScores[2] = Integer.parseInt(settings.substring(settings.indexOf('^')+1,settings.indexOf('(')));
	  		playerNames[3] = settings.substring(settings.indexOf('(')+1, settings.indexOf(')'));
	  		playerScores[3] = Integer.parseInt(settings.substring(settings.indexOf(')')+1,settings.indexOf('!')));
	  		playerNames[4] = settings.substring(settings.indexOf('!')+1, settings.indexOf('#'));
	  		playerScores[4] = Integer.parseInt(settings.substring(settings.indexOf('#')+1,settings.indexOf('%')));
	  		playerName = settings.substring(settings.indexOf('%')+1, settings.indexOf('&'));
	  		playerEmail = settings.substring(settings.indexOf('&')+1, settings.indexOf('$'));
	  	}
	  	catch(Exception ex)
	  	{
	  		ex.printStackTrace();
	  		System.out.println("Here is an exception in reading Game settings"+ex);
	  	}
	}


	
	
	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// Only an unconditional request ends the midlet; otherwise the call refuses with
		// MIDletStateChangeException and the midlet keeps running.
		if(unconditional) {notifyDestroyed();} else {throw new MIDletStateChangeException();}
	}

	protected void pauseApp() {
		

	} 

	protected void startApp() {
		// Runs on every start or resume, so the canvas is shown again each time.
		Display.getDisplay(this).setCurrent(canvas);
	}
}
