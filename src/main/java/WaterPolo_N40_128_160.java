import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The five top scores are shown in the menu's top score page; the names here stay as read from the
 * settings.
 */
public class WaterPolo_N40_128_160 extends MIDlet {

	public static int[] playerScores = {0,0,0,0,0};
	static String[] playerNames = {"A","B","C","D","E"}; 
	public static String playerName;
	public static String playerEmail;
	public static String gameTitle;
	public GameCanvas canvas;
	public WaterPolo_N40_128_160(){
		
	  	canvas = new GameCanvas(this);
	  	GameData.load();
	  	String temp = GameData.settings;
	  	System.out.println("temp "+temp);
	  	// A missing delimiter or a non-numeric score throws inside this block. Fields parsed
	  	// before the failure keep their new values and the rest keep their defaults.
	  	try{
	  		// The settings string is read as
	  		// name@score/name*score~name^score(name)score!name#score%playerName&email$, that is
	  		// five top-score pairs, then the player's name and email. Each field is found by the
	  		// first occurrence of its delimiter, so a delimiter character inside a name shifts the
	  		// fields that follow.
	  		playerNames[0] = temp.substring(0,temp.indexOf((int)'@'));
	  		playerScores[0] = Integer.parseInt(temp.substring(temp.indexOf((int)'@')+1,temp.indexOf((int)'/')));
	  		playerNames[1] = temp.substring(temp.indexOf((int)'/')+1, temp.indexOf((int)'*'));
	  		playerScores[1] = Integer.parseInt(temp.substring(temp.indexOf((int)'*')+1,temp.indexOf((int)'~')));
	  		playerNames[2] = temp.substring(temp.indexOf((int)'~')+1, temp.indexOf((int)'^'));
	  		playerScores[2] = Integer.parseInt(temp.substring(temp.indexOf((int)'^')+1,temp.indexOf((int)'(')));
	  		playerNames[3] = temp.substring(temp.indexOf((int)'(')+1, temp.indexOf((int)')'));
	  		playerScores[3] = Integer.parseInt(temp.substring(temp.indexOf((int)')')+1,temp.indexOf((int)'!')));
	  		playerNames[4] = temp.substring(temp.indexOf((int)'!')+1, temp.indexOf((int)'#'));
	  		playerScores[4] = Integer.parseInt(temp.substring(temp.indexOf((int)'#')+1,temp.indexOf((int)'%')));
	  		playerName = temp.substring(temp.indexOf((int)'%')+1, temp.indexOf((int)'&'));
	  		playerEmail = temp.substring(temp.indexOf((int)'&')+1, temp.indexOf((int)'$'));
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
		Display.getDisplay(this).setCurrent(canvas);
	}
}
