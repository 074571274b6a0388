import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main game menu. This screen is made up of several different states, all
 * of which share a common background. MenuItems are used to make formatting a
 * little easier, and it defines two different categories of states: the normal
 * menu selection (main menu and pause menu) and miscellaneous states.
 * <p>
 * In the normal menu selection state, the user can navigate through menu items
 * using the up and down keys. The selection is indicated by a highlighted row
 * of text. Focus on MenuItem objects is explicitly set by this class. The
 * selected row of each state is kept separately.
 * <p>
 * Other misc. states include the Instructions screen, the About screen, the
 * score screens and the score submission question.
 */

public final class MenuScreen implements Screen {

    /**
     * The text of all menu items used in the menu system.
     */
    private static String[] menuLabels = { "Start Game", // 0
            "Instructions", // 1
            "Sound OFF", // 2
            "Top Score",
            "Global Scorecard",
            "About Examplesoft",
            "Continue",
            "Main Menu",// 7
            "Exit" // 8
    };

    /**
     * Maps the selection made by a user in a specified menu state to the
     * appropriate menu item.
     */
    private int[][] menuItemIds = { { 0, 1, 2, 3, 4, 5, 8 },// 0
    		{ 6, 2, 7, 8 } };

    /**
     * The arrow, background and score images.
     */
    private Image arrowImage, menuImage, scoreImage;

    /**
     * A collection of menu items
     */
    private MenuItem[] items;

    /**
     * The row selected in each state. The value in the ith row determines the
     * item selected in the ith state.
     */
    private int[] selection;

    /**
     * The currently active state (zero is the main menu) and the page shown
     * within it.
     */
    private int state, subState;

    /**
     * font draws menu text with the two color sets below, and scoreFont draws the score digits.
     */
    private BitmapFont font, scoreFont;

    /**
     * Indicates whether or not the resources of this class are loaded.
     */
    private boolean loaded;

    /**
     * Stores reference to midlet of the game.
     */
    private WaterPolo_N40_128_160 midlet;

    /**
     * The color sets of the menu font. The first is used for the selected
     * item and titles, the second for regular text.
     */
    private static final int[][] fontColors = {
    	{0xcefe, 0xcefe}, {0xffffff, 0xffffff}};
   	
   	/**
   	 * Stores online scores
   	 */
   	private String[] onlineScores;
   	
   	/**
   	 * Status text shown while no online scores are available.
   	 */
   	private String[] messages;
    /**
     * Constructs a menu screen and prepares all of its states, but does not load
     * in any of its resources.
     *
     * @param midlet
     *            the reference to the midlet (for the destroyApp method)
     */
    public MenuScreen(WaterPolo_N40_128_160 midlet) {
        // sets reference to the midlet
        this.midlet = midlet;
    }

    public final void loadResources() {
        // plays the music
        if (SettingsScreen.soundEnabled) {
            // A player is created again if none exists or if unload closed the last one.
            if (GameCanvas.music == null
                    || GameCanvas.music.getState() == Player.CLOSED) {
            	GameCanvas.music = ResourceUtil.loadPlayer("/sound/intro.mid");
            }
            // Playback starts only from the PREFETCHED state; a player in any other state is left
            // as it is.
            if (GameCanvas.music.getState() == Player.PREFETCHED) {
            	// A loop count of -1 repeats the music until it is stopped.
            	GameCanvas.music.setLoopCount(-1);
                try {
                	GameCanvas.music.start();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // creates the selected state array
        selection = new int[4];

        // creates the menu items
        items = new MenuItem[menuLabels.length];
        for (int i = 0; i < items.length; i++) {
            // Labels come from the static menuLabels, which is why the sound toggle also updates
            // that array: the current label survives an unload and reload.
            items[i] = new MenuItem(menuLabels[i]);
        }

        // loads the images and fonts
        try {
            arrowImage = Image.createImage("/text/arrow.png");
            scoreImage = Image.createImage("/graphics/score.png");
            menuImage = Image.createImage("/graphics/menu.png");
            font = BitmapFont.load("/text/text_N60.fnt", fontColors);
            scoreFont = BitmapFont.load("/text/s_num.fnt", null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // This is set even when an image or font failed to load, so a failed load is not retried
        // on the next paint.
        loaded = true;

    }

    public final void unload() {
        // clean up all the resources
        selection = null;
        font = null;
        scoreFont = null;
        menuImage = null;
        scoreImage = null;
        items = null;
     
        
        
        // stops and releases the music
        try
        {
            if (GameCanvas.music != null)
            {
                if (GameCanvas.music.getState() == Player.STARTED)
                {
                	GameCanvas.music.stop();
                }
                // Closing releases the player, and clearing the field makes the next load create a
                // fresh one.
                GameCanvas.music.close();
                GameCanvas.music = null;
            }
        }
        catch(MediaException ex)
        {
        	ex.printStackTrace();
        }
        loaded = false;
    }


    /**
     * Renders the menu and returns the rendered image.
     *
     * @return the image to render the menu
     */
    public final Image renderMenu() {
        int y;
        // A fresh 128 by 160 image is made on each call; a transition keeps the returned one as
        // its destination.
        Image image = Image.createImage(128, 160); // scratch image
        Graphics graphics = image.getGraphics(); // scratch graphics
        graphics.drawImage(menuImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        switch (state) {

        // if in the main menu or pause menu...
        case 0:
        case 1:
        	
           	y = 0;
           	if(state== 1)
           	{
           		// The pause menu sits 35 pixels lower: its item i is drawn at y = 85 + 15 * i, so
           		// item 0 is at 85 and item 3 at 130.
           		y+=35;
           	}

            // draw all the menu items, the selected one highlighted and
            // underlined
            for (int i = 0; i < menuItemIds[state].length; i++) {
                if (i != selection[state]) {
                    font.setColorIndex(1);
                } else {
                    font.setColorIndex(0);
                    graphics.setColor(0xcefe);
        			// The underline is 68 pixels wide from x = 30, centred on x = 64, and 9 pixels
        			// below the item's top. Main menu item 2 gets it at y = 50 + 30 + 9 = 89.
        			graphics.fillRect(30, 50+ i*15 + 9+y, 68, 2);
                }
                items[menuItemIds[state][i]].draw(graphics, font, 64, y+50 + 15
                        * i, Graphics.TOP | Graphics.HCENTER);
            }
            
            break;

        // score
        case 2:

        	graphics.drawImage(scoreImage, 64, 50, Graphics.TOP | Graphics.HCENTER);
        
            // The score is vertically centred at y = 77, under the score image drawn from y = 50.
            scoreFont.drawString(graphics, ""+SettingsScreen.score, 64, 65+12, Graphics.VCENTER | Graphics.HCENTER);
            break;
            
        // instructions
        case 102:
        	font.setColorIndex(0);
			font.drawString(graphics,"Instruction", 64, 50,
                    Graphics.HCENTER | Graphics.TOP);
			// subState picks one of two instruction pages; handleKey keeps it at 0 or 1 in this
			// state.
			font.setColorIndex(1);if(subState==0){font.drawString(graphics,
			"Use your mobile key", 64,65,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"pad (2,4,6,8) to",64,77, Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"move your player. ", 64,89, Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Press 5 to pass ", 64,101, Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"the ball to your ", 64,113, Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"team mate. Press  ", 64,125, Graphics.HCENTER | Graphics.TOP);
			}
			
			else
			{
				font.drawString(graphics,"0 and release it ", 64,65,Graphics.HCENTER | Graphics.TOP);
				font.drawString(graphics,"when the pointer",64,77, Graphics.HCENTER | Graphics.TOP);
				font.drawString(graphics,"reaches the red ", 64,89, Graphics.HCENTER | Graphics.TOP);
				font.drawString(graphics,"area in the centre", 64,101, Graphics.HCENTER | Graphics.TOP);
				font.drawString(graphics,"of the bar, for a", 64,113, Graphics.HCENTER | Graphics.TOP);
				font.drawString(graphics,"perfect shot.", 64,125, Graphics.HCENTER | Graphics.TOP);		
			}
			if(subState!=0)ResourceUtil.drawArrow(graphics,64,152,Graphics.HCENTER | Graphics.BOTTOM, 0, arrowImage);
			else ResourceUtil.drawArrow(graphics,64,154,Graphics.HCENTER | Graphics.TOP, 1, arrowImage);
			
			
			break;
            
        // submit score question
        case 21:
        	font.setColorIndex(0);
			font.drawString(graphics,"Submit Score", 64,50,Graphics.HCENTER | Graphics.TOP);
			font.setColorIndex(1);
			font.drawString(graphics,"Submit your score to", 64,60,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"compete with gamers all", 64,70,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"round the globe. (This", 64,80,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"feature will depend on", 64,90,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"carrier networks and", 64,100,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"handset compatibility.", 64,110,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Yes(*)", 10,136,Graphics.TOP | Graphics.LEFT);
			font.drawString(graphics,"No(#)", 118,136, Graphics.TOP | Graphics.RIGHT);
            break;
            
        // top scores
        case 104:
        	graphics.setColor(0xffffff);
        	graphics.fillRect(14,70, 100, 95);//light shade
			graphics.setColor(0x000000);
			graphics.fillRect(16, 72, 96, 91);
			graphics.setColor(0xffffff);
			font.setColorIndex(1);
			// Each of the five rows sits at y = 90 + 15 * i with a separator 4 pixels above it, so
			// row 5 is at 150 and its line at 146.
			for(int i=0;i<5;i++)
        	{       		
        		font.drawString(graphics,""+(i+1), 26, 90+i*15,Graphics.HCENTER | Graphics.TOP);
        		font.drawString(graphics,""+WaterPolo_N40_128_160.playerScores[i], 64, 90+i*15,Graphics.HCENTER | Graphics.TOP);
        		graphics.drawLine(18,86+i*15,109,86+i*15);
        	}
			font.drawString(graphics,"Score", 64, 77,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Top 5", 26, 77,Graphics.HCENTER | Graphics.TOP);
			font.setColorIndex(0);
			font.drawString(graphics,"Top Score", 64,50,Graphics.HCENTER | Graphics.TOP);
			
			break;
        // global scorecard information
        case 105:
        	font.setColorIndex(0);
			font.drawString(graphics,"Global Scorecard", 64,50,Graphics.HCENTER | Graphics.TOP);
			font.setColorIndex(1);
			font.drawString(graphics,"Retrieval of Global", 64,70,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Scorecard will depend", 64,83,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"carrier networks and", 64,96,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"handset compatibility.", 64,109,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Continue(*)", 10,136,Graphics.TOP | Graphics.LEFT);
			font.drawString(graphics,"Back(#)", 118,136, Graphics.TOP | Graphics.RIGHT);
			break;
        // global scorecard
        case 20:
			drawScores(graphics);
			break;
        // about
        case 106:
        	font.setColorIndex(0);
			font.drawString(graphics,"About Examplesoft", 64,50,Graphics.HCENTER | Graphics.TOP);
			font.setColorIndex(1);
			font.drawString(graphics,"Did you know that Fugu", 64,60,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"is a delicacy? Now ", 64,70,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"experience the same", 64,80,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"heart pounding but yet", 64,90,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"deliciously prepared", 64,100,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"menu of games", 64,110,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"@ www.examplesoft.example. ", 64,120,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"What r u waiting for?", 64,130,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Get Hooked!", 64,140,Graphics.HCENTER | Graphics.TOP);
			
			break;
        default:
        	break;
        }
        return image;
    }
    

    public final int handleKey(int mappedKey) {
        switch (state) {
        
        // main menu or pause menu
        case 0:
        case 1:
        	switch (mappedKey) {
	            case Canvas.UP:
	            case Canvas.DOWN:
	                items[menuItemIds[state][selection[state]]].setFocus(false,
	                        4);
	                // Adding the item count before stepping keeps the value non-negative for the
	                // modulo, so the selection wraps. In the 7-item main menu, UP from row 0 gives
	                // (0 + 7 - 1) % 7 = 6, the Exit row.
	                selection[state] += menuItemIds[state].length;
	                selection[state] += (mappedKey == Canvas.UP) ? -1 : 1;
	                selection[state] %= menuItemIds[state].length;
	                items[menuItemIds[state][selection[state]]].setFocus(true,
	                        4);
	                break;
	
	            case Canvas.FIRE:
	            	// runCommand returns the next screen index, which becomes handleKey's result.
	            	return runCommand(menuItemIds[state][selection[state]]);
            }
			break;
			
        	case 2:
        		// Fire on the score page leads to the submit question.
        		if(mappedKey==Canvas.FIRE)state = 21;
        		break;
        		
        	case 20:
        		switch(mappedKey)
        	{
        		case Canvas.FIRE:
                	state = 0;
                	subState = 0;
        			break;
                case Canvas.UP:
                	// subState scrolls the online score table by one row, from 0 to 5. drawScores
                	// shows entries subState to subState + 4, so at 5 it reads up to index 9.
                	if(subState>0) subState-=1;
                break;
                case Canvas.DOWN:
                	if(subState<5) subState+=1;
                break;
        	}
        		break;
        		
        	case 21:
        		switch(mappedKey)
        	{
        	    case Canvas.KEY_POUND:
        	    case -7:
        	    	// No (# or key code -7) still records the score, flagged false, and sends the
        	    	// game data at once. Yes (* or -6) records it flagged true without sending
        	    	// here.
        	    	GameCanvas.gameData.submitScore(false, SettingsScreen.score);	
        	    	GameCanvas.gameData.send();
        	    	state = 0;
                	break;
            	case Canvas.KEY_STAR:
        	    case -6:
                	GameCanvas.gameData.submitScore(true, SettingsScreen.score);
                	state = 0;
                	break;
        	}
        		break;
			
        	case 102:
        		switch(mappedKey)
        	{
        		case Canvas.FIRE:
                	state = 0;
                	subState = 0;
        			break;
                case Canvas.UP:
                	if(subState>0) subState-=1;
                break;
                case Canvas.DOWN:
                	if(subState<1) subState+=1;
                break;	            
        	}
        		break;
        	case 104:
        		switch(mappedKey)
        	{        		
                case Canvas.FIRE:
                	state = 0;
        			break;
        	}
        		
        		break;
        	case 105:
        		switch(mappedKey)
        	{
        	case Canvas.KEY_POUND:
	    	case -7:
            	state = 0;
            	break;
        	case Canvas.KEY_STAR:
		    case -6:
		    	// The wait text shows during the request and the failure text after it; the failure
		    	// text only shows if onlineScores is left null.
		    	messages = new String[] {"Please wait while ","retrieving online scores..."};
		    	state = 20;
		    	// The reply is split into rows at each "~~", and each row is drawn as one line of
		    	// the table.
		    	onlineScores = ResourceUtil.splitLines("http://www.examplesoft.example/backend/globalhighscore1.asp?game=N_BasketBall&name="+ResourceUtil.encode(WaterPolo_N40_128_160.playerName)+"&email="+ResourceUtil.encode(WaterPolo_N40_128_160.playerEmail),"~~");
		    	messages[0] = "Couldn't retrieve";
		    	messages[1] = "data from the server.";
            	break;
        	}
        		
                break;
        	case 106:
        		switch(mappedKey)
        	{        		
                case Canvas.FIRE:
                	state = 0;
        			break;
        	}
        		break;
        	default:
        		break;
        		
        } 
		// Returning 1 keeps this menu as the current screen.
		return 1;
        }

    /**
     * Gets the loaded status of this menu item.
     *
     * @return true if the resources for this menu item are loaded, false
     *         otherwise
     */
    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs the specified command.
     *
     * @return the screen to show next
     */
    private int runCommand(int id) {

        switch (id) {
        // start the game
        case 0:
            ((SettingsScreen) GameCanvas.screens[2]).reset();
            // Screen 2 is reset before it is shown; the cast relies on GameCanvas placing a
            // SettingsScreen at index 2.
            return 2;
        // instruction
        case 1:
        	state = 102;
        	break;
            
        // toggles the sound
        case 2:
            SettingsScreen.soundEnabled = !SettingsScreen.soundEnabled;
            if (SettingsScreen.soundEnabled) {
                // The label names the action the item takes next: "Sound OFF" while sound is on.
                items[2].setLabel("Sound OFF");
                menuLabels[2] = "Sound OFF";
                if(GameCanvas.music == null)
            	{
                	GameCanvas.music = ResourceUtil.loadPlayer("/sound/intro.mid");
                	GameCanvas.music.setLoopCount(-1);
            	}
                if (GameCanvas.music.getState() == Player.PREFETCHED) {
                    try {
                    	GameCanvas.music.start();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                    }

                }

            } else {
                items[2].setLabel("Sound ON");
                menuLabels[2] = "Sound ON";

                // stops the current music
                if (GameCanvas.music != null && GameCanvas.music.getState() == Player.STARTED) {
                    try {
                    	GameCanvas.music.stop();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            break;

        case 3:
            state = 104;
            break;
        case 4:
        	state = 105;
            break;
        case 5:
        	state = 106;
            break;

        case 6:// ("Continue");
        	return 2;

        case 7:// ("Main Menu");
            // Going to the main menu writes the save data of screen 2 with ready set and cleared
            // unset.
            SaveData.ready = true;
            SaveData.cleared = false;
            ((SettingsScreen) GameCanvas.screens[2]).saveData.write();
            state = 0;
            break;

        case 8:// ("Exit");
            try {
                // With true, destroyApp calls notifyDestroyed and ends the midlet.
                midlet.destroyApp(true);
            } catch (MIDletStateChangeException ex) {
                ex.printStackTrace();
            }
            break;
        }
        return 1;
    }
    private void drawScores(Graphics graphics)
    {
    	font.setColorIndex(1);
    	if(onlineScores!=null)
    	{
    		graphics.setColor(0xffffff);
    		graphics.fillRect(14,70, 100, 95);
    		graphics.setColor(0x000000);
    		graphics.fillRect(16, 72, 96, 91);
    		graphics.setColor(0xffffff);
    		for(int i=0;i<5;i++)
    		{
        			if(subState+i<onlineScores.length && onlineScores[subState+i]!=null)
        			{
        				font.drawString(graphics,onlineScores[subState+i], 64, 90+i*15,Graphics.HCENTER | Graphics.TOP);
        			}
        		
        		graphics.drawLine(18,86+i*15,109,86+i*15);
        	}
			font.drawString(graphics,"Name", 51, 77,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"Score", 89, 77,Graphics.HCENTER | Graphics.TOP);
			font.drawString(graphics,"No", 26, 77,Graphics.HCENTER | Graphics.TOP);
			font.setColorIndex(0);
			font.drawString(graphics,"Global Scorecard", 64, 50,Graphics.HCENTER | Graphics.TOP);
			
			
    	
    	}
    	else
    	{
    		// Without online scores, the current wait or failure text is listed instead.
    		for(int i=0;i<messages.length;i++){font.drawString(graphics,messages[i], 64, 90+i*15,Graphics.HCENTER | Graphics.TOP);}
    	}
		
    }
	public int handleKeyRelease(int mappedKey) {
		// Returning the current screen index means a key release never changes the screen from
		// here.
		return GameCanvas.currentScreen;
	}
	public void setState(int state) {
		// Sets the page rendered and handled next; 2 is the score page.
		this.state=state;
	}
}
