import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One fighter, stepped once per frame by either update (its own AI) or updateWithInput (keys).
 * Both handle the same command codes before moving, and a fighter lands once posY comes within a
 * few pixels of baseLevel.
 */
public final class Fighter 
{	
	// =======================================================================
	// FIELDS
	// =======================================================================
	
	public GameCanvas  canvas;
	private Fighter opponent;

	public Random random            = new Random();
	public Image[] frames           = new Image[55];
	public Image[] bodyFrames       = new Image[5];
	public Image[] artialLightImages = new Image[7];
	
	private int   kind;
	public byte  action;
	private byte chargeLevel;
	public int   posX;
	private int   posY;
	private int   baseLevel;
	public byte  health    = 50;
	private byte  armor     = 0;
	private int   frameTick = 0;
	public int   frame2    = 0;
	public boolean facingRight = true;
	private int   hitCode;
	private short momentum  = 0;
	public short cursor  = 0;
	private byte[] equipment         = new byte[2];
	private byte  guard      = 0;
	private boolean counterReady = false;
	private boolean comboReady   = false;
	public boolean attacking2   = false;
	private short tick    = 0;
	public boolean debug;
	public int[] bodyX;
	public short drawFrame;
	public short frameCounter;
	public short animState;
	private int   moveSpeed;
	private byte  nextAction;
	private int   decisionTick;
	/**
	 * Indexed [kind][row][column]. chooseAction reads rows 0 to 5, and up to column 6 in rows 1
	 * and 2, so each kind needs at least that shape.
	 */
	private byte[][][] actionTable;
	private byte dropCounter;
	private int   distance;
	private int   deaths;
	private byte  chosenAction;
	private boolean attacking;
	private short knockbackTimer;
	private boolean canDodge;
	private short comboTimer;
	private boolean charged;
	private short comboCount;
	public int[] bulletX;
	public int[] bulletY;
	private byte cooldown;

	public int contactX;
	public int contactY;
	public short command;
	
	public final void handleInput(int keyCode) {
		switch (keyCode) {
		case 0: {
			if (!debug) posX = GameCanvas.clipWidth;
			else        posX = 0;
			break;
		}
		case 1: {
			if (debug) advance(4);
			else       advance(8);
			break;
		}
		case 2: {
			advance(0);
			break;
		}
		}
	}

	/**
	 * The anchor 33 is Graphics.BOTTOM | Graphics.HCENTER, so the effect hangs centred above the
	 * contact point.
	 */
	public final void renderFrame(Graphics graphics) {
		// Map the current effect state to a sequential draw frame.
		switch (animState) {
		case -1: // hit effect
			// The hit effect shows frames 2, 3 and 4 for counter values 0, 1 and 2, then clears at
			// 3. It stays inside bodyFrames' five slots.
			if (frameCounter >= 0 && frameCounter < 1) drawFrame = 2;
			if (frameCounter >= 1 && frameCounter < 2) drawFrame = 3;
			if (frameCounter >= 2 && frameCounter < 3) drawFrame = 4;
			if (frameCounter > 2) {
				animState = 0;
				drawFrame = 0;
			}
			break;
		case 20: // effect for commands 20 and 21
			if (frameCounter >= 0 && frameCounter < 1) drawFrame = 0;
			if (frameCounter >= 1 && frameCounter < 2) drawFrame = 1;
			if (frameCounter > 1) {
				animState = 0;
				drawFrame = 0;
			}
			break;
		default:
			break;
		}

		// Draw the effect frame
		if (animState != 0) {
			graphics.drawImage(bodyFrames[drawFrame], contactX, contactY, 33);
		}
		frameCounter++;
		// The counter wraps after 20, so an effect never started by a command cannot run it past
		// the int range of short.
		if (frameCounter > 20) frameCounter = 0;
	}

	private void chooseHitSide()
	{
		// Math.abs(Integer.MIN_VALUE) stays negative, but MIN_VALUE % 2 is 0, so the result is
		// still 0 or 1.
		int coinFlip = Math.abs(random.nextInt()) % 2;
		int distance;

		// Only within 40 pixels is hitCode changed. Farther away it keeps its previous value.
		if ((distance = Math.abs(opponent.posX - posX)) >= 40);
		else {
			if (coinFlip == 1) {
				hitCode = 256;
			} else {
				hitCode = 128;
			}
		}
	}
	
	/**
	 * Returns 4 or 8, the two horizontal key codes that updateWithInput passes to advance, so the
	 * AI moves through the same path as a player. Action 4 at under 30 pixels swaps the usual
	 * choice for the facing.
	 */
	private int computeMoveSpeed()
	{
		int distance	= Math.abs(opponent.posX - posX);

		if (action == 4) {
			if (distance < 30) {
				if (facingRight) {
					return 4;
				}
				return 8;
			}
			if (!facingRight) {
				return 4;
			}
			return 8;
		} else {
			if (action == 10) {
				if (facingRight) {
					return 4;
				}
				return 8;
			}
			if (!facingRight) {
				return 4;
			}
			return 8;
		} //end of else;
	}
	
	public final void update() 
	{
		int gap = Math.abs(opponent.posX - posX);
		baseLevel = canvas.startY;
		
		// Cycles 0 to 6, so chooseAction runs on at most one update in seven. On the other ticks
		// the fighter idles (1) unless its action is 2 or 3, which keep the previous nextAction.
		if (decisionTick > 5) decisionTick = 0;
		else                   decisionTick++;

		// -20 appears in both lists, but the first branch wins, so it always adds 2.
		if (command == 1 || command == -11 || command == 2 || command == 3 || command == -20) {
			if (armor < 40) armor += 2;
		} else if (command == -1 || command == -2 || command == -3 || command == -20) {
			if (armor < 40) armor++;
		}

		switch (command) {
		case 1: {
			if (opponent.command == 0 && opponent.action != 4) {
				opponent.setResult(-1);
			}
			break;
		}
		case -1: {  // hit
			// A fighter in action 4, 5 or 21 takes the damage without stun. The second check then
			// turns 5 or 21 into 22, so the order of these two ifs matters.
			if (action == 4 || action == 5 || action == 21) {
				// do nothing
			} else if (opponent.action == 20) {
				// No cursor is set here. The action 100 branch below sets 15 on landing.
				action = 100;
				frameTick = 0;
			} else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			if (action == 5 || action == 21) {
				action = 22;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			animState  = -1;
			frameCounter = 0;
			break;
		}
		case -2: { // hit
			if (action == 4 || action == 5);
			else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			break;
		}
		case -3: {                                          // hit
			if (action == 4 || action == 5) ;
			else {
				action = 100;
				cursor = 6;
				frameTick = 0;
			}
			animState = -1;
			frameCounter = 0;
			health--;
			break;
		}
		case -11: // hit
		{
			if (action == 4 || action == 5);
			else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			animState  = -1;
			frameCounter = 0;
			stepForward(3);
			break;
		}
		case 20: {
			animState = 20;
			frameCounter = 0;

			stepForward(3);
			break;
		}
		case 21: {
			animState = 20;
			frameCounter = 0;
			stepForward(3);
			break;
		}
		case 3:
		{
			pushBack(3, 2);
			break;
		}
		case -21:
		{
			pushBack(3, 0);
			break;
		}
		case -20:
		{
			pushBack(3, 0);
			break;
		}
		} // end of switch(command)

		moveSpeed = computeMoveSpeed();

		// Death is only checked on a frame that carries a command. It sends the fighter into the
		// falling action 44, which locks it with cursor 5000 once landed.
		if (command != 0 && health < 0) {
			action = 44;
		}
		if (action == 44) {
			advance(moveSpeed);
			if (posY > baseLevel - 5) {
				frameTick = 0;
				posY      = baseLevel;
				momentum   = 0;
				cursor  = 5000;
				action = 9;
			}
		}
		if (action == 100) {
			advance(moveSpeed);
			if (posY > baseLevel - 4) {
				posY     = baseLevel;
				momentum  = 0;
				frameTick = 0;
				cursor = 15;
				action = 9;
			}
		}
		// 起跳
		if (action == 4) {
			// chooseHitSide runs every airborne frame once attacking is set, re-rolling the hit
			// side.
			if (attacking) chooseHitSide();

			advance(moveSpeed);
			if (posY > baseLevel - 5) {
				posY       = baseLevel;
				momentum    = 0;
				guard   = 0;
				attacking      = true;
				chargeLevel = 0;
				attacking2    = false;
				charged   = true;
				canDodge  = true;
				hitCode = 808;
			}
		}
		// 下蹲
		if (action == 10) {
			advance(moveSpeed);
			if (posY > baseLevel - 2) {
				posY      = baseLevel;
				momentum   = 0;
			}
		}
		// Recovery timer: advance one frame while the current action runs.
		if (cursor > 0) {
			cursor--;
			advance(moveSpeed);
		}
		if ((cursor <= 0) && (action != 4)) {
			attacking2 = false;
		}

		// Choose next action when on ground and not in recovery.
		if (posY >= baseLevel && cursor <= 0) {

			if (decisionTick == 0) {
				nextAction = chooseAction();
			} else if ((action == 2) || (action == 3)) {
				if (gap > 40) {
					nextAction = nextAction;
				}
			} else {
				nextAction = 1;
			}

			switch (nextAction) {
			case 7:
				frame2      = 0;
				frameTick = 0;
				cursor = 11;
				action = nextAction;
				attacking2    = true;
				if (armor < 40) armor += 2;
				break;
			case 8:
				frame2      = 0;
				frameTick = 0;
				cursor = 12;
				action = nextAction;
				if (armor < 40) armor += 2;
				if (facingRight) posX += 20;
				else                 posX -= 20;
				attacking2    = true;
				break;
			case 11:
				frame2      = 0;
				frameTick = 0;
				cursor = 9;
				action = nextAction;
				if (facingRight) posX += 8;
				else                 posX -= 8;
				cooldown     = 16;
				attacking2    = true;
				break;
			case 12:
				frame2      = 0;
				frameTick = 0;
				cursor = 12;
				action = nextAction;
				attacking2    = true;
				cooldown     = 16;
				break;
			case 19:
				frame2      = 0;
				frameTick = 0;
				cursor = 10;
				action = nextAction;
				attacking2    = true;
				break;
			case 20:
				frame2      = 0;
				frameTick = 0;
				cursor = 14;
				action = nextAction;
				attacking2    = true;
				break;
			case 99:                                         // Hyper attack
			{
				frame2   = 0;
				frameTick      = 0;
				comboCount = 0;
				// The hyper attack spends all armor and starts its four bullets at the fighter's
				// own position; bulletX and bulletY need at least 4 slots.
				cursor   = 50;
				armor   = 0;
				action         = nextAction;
				tick      = 0;
				canvas.resetRepeat();
				for (int i = 0; i < 4; i++) {
					bulletX[i] = posX;
					bulletY[i] = posY;
				}
				attacking2     = true;
				break;
			}
			default:
				action = nextAction;
			}
			advance(moveSpeed);
		}	
	} // end update

	private byte chooseAction() {                     // Picks the next AI action from the table
		dropCounter = this.opponent.action;

		distance = Math.abs(opponent.posX - posX);
		// Math.abs(Integer.MIN_VALUE) % 10 is -8. The default branches exist to catch that one
		// value.
		deaths     = Math.abs(random.nextInt()) % 10;

		// Action choice based on distance from enemy.
		if (distance >= 80) {
			switch (deaths) {
			case 0:
			case 1:
			case 2:
			case 3:
				chosenAction = actionTable[kind][4][0];
				break;
			case 4:
			case 5:
			case 6:
				chosenAction = actionTable[kind][4][1];
				break;
			case 7:
			case 8:
			case 9:
				chosenAction = actionTable[kind][4][2];
				break;
			default:
				chosenAction = actionTable[kind][4][1];
				break;
			}
		} else if (distance >= 50) {
			switch (deaths) {
			case 0:
			case 1:
				chosenAction = actionTable[kind][3][0];
				break;
			case 2:
				chosenAction = actionTable[kind][3][1];
				break;
			case 3:
			case 4:
			case 5:
				chosenAction = actionTable[kind][3][2];
				break;
			case 6:
				chosenAction = actionTable[kind][3][3];
				break;
			case 7:
				chosenAction = actionTable[kind][3][4];
				break;
			case 8:
				chosenAction = actionTable[kind][3][5];
				break;
			case 9:
				chosenAction = actionTable[kind][3][2];
				break;
			default:
				chosenAction = actionTable[kind][3][2];
				break;
			}
		} else if (distance >= 30) {
			switch (deaths) {
			case 0:
			case 1:
				chosenAction = actionTable[kind][5][4];
				break;
			case 2:
				chosenAction = actionTable[kind][5][3];
				break;
			case 3:
			case 4:
			case 5:
				chosenAction = actionTable[kind][5][2];
				break;
			case 6:
				chosenAction = actionTable[kind][5][2];
				break;
			case 7:
				chosenAction = actionTable[kind][5][2];
				break;
			case 8:
				chosenAction = actionTable[kind][5][0];
				break;
			case 9:
				chosenAction = actionTable[kind][5][1];
				break;
			default:
				chosenAction = actionTable[kind][5][2];
				break;
			}
		} else if (opponent.attacking2) {
			if (dropCounter != 4) {
				switch (deaths) {
				case 0:
				case 1:
					chosenAction = actionTable[kind][1][4];
					break;
				case 2:
					chosenAction = actionTable[kind][1][0];
					break;
				case 3:
				case 4:
				case 5:
					chosenAction = actionTable[kind][1][5];
					break;
				case 6:
					chosenAction = actionTable[kind][1][1];
					break;
				case 7:
					chosenAction = actionTable[kind][1][2];
					break;
				case 8:
					chosenAction = actionTable[kind][1][3];
					break;
				case 9:
					chosenAction = actionTable[kind][1][6];
					break;
				default:
					chosenAction = actionTable[kind][1][6];
					break;
				}
			} else {
				switch (deaths) {
				case 0:
				case 1:
					chosenAction = actionTable[kind][2][4];
					break;
				case 2:
					chosenAction = actionTable[kind][2][0];
					break;
				case 3:
				case 4:
				case 5:
					chosenAction = actionTable[kind][2][1];
					break;
				case 6:
					chosenAction = actionTable[kind][2][2];
					break;
				case 7:
					chosenAction = actionTable[kind][2][6];
					break;
				case 8:
					chosenAction = actionTable[kind][2][5];
					break;
				case 9:
					chosenAction = actionTable[kind][2][3];
					break;
				default:
					chosenAction = actionTable[kind][2][1];
					break;
				}
			}
		} else {
			switch (deaths) {
			case 0:
			case 1:
				chosenAction = actionTable[kind][0][1];
				break;
			case 2:
				chosenAction = actionTable[kind][0][1];
				break;
			case 3:
			case 4:
			case 5:
				chosenAction = actionTable[kind][0][0];
				break;
			case 6:
				chosenAction = actionTable[kind][0][2];
				break;
			case 7:
				chosenAction = actionTable[kind][0][3];
				break;
			case 8:
				chosenAction = actionTable[kind][0][4];
				break;
			case 9:
				chosenAction = actionTable[kind][0][5];
				break;
			default:
				chosenAction = actionTable[kind][0][0];
				break;
			}
		}
		// Hyper attack when armor is full (40).
		if ((armor == 40) && (deaths == 1)) {
			chosenAction = 99;
		}

		// Hyper attack when health drops low.
		if ((health < 15) && (deaths >= 1) && (deaths <= 3)) {
			chosenAction = 99;
		}

		return chosenAction;
	}

	public final void enableDodge()                                // set Dodge TRUE
	{
		this.canDodge = true;
	}

	public final void updateWithInput(int keyCode, int result, boolean repeat) {
		// Count down the counter and combo windows.

		if (knockbackTimer > 0) {
			// Decrement happens before the zero test. knockbackTimer 3 keeps counterReady for two
			// more calls, and comboTimer 2 keeps comboReady for one.
			knockbackTimer--;
		}
		if (knockbackTimer == 0) {
			counterReady = false;
		}
		if (comboTimer > 0) {
			comboTimer--;
		}
		if (comboTimer == 0) {
			comboReady = false;
		}

		// The cast keeps only the low 8 bits, e.g. posX 300 is stored as 44.
		equipment[0] = (byte) posX;
		baseLevel = canvas.startY;

		// hitCode is overwritten with the caller's result on every call.
		hitCode = result;

		if (command == 1 || command == -11 || command == 2 || command == 3 || command == -20) {
			if (armor < 40) armor += 2;
		} else if (command == -1 || command == -2 || command == -3 || command == -20) {
			if (armor < 40) armor++;
		}

		switch (command) {
		case 1: {
			if (opponent.command == 0 && opponent.action != 4) {
				opponent.setResult(-1);
			}
			break;
		}
		case -1: {  // hit
			if (action == 4 || action == 5 || action == 21) {
				// do nothing
			} else if (opponent.action == 20) {
				action = 100;
				frameTick = 0;
			} else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			if (action == 5 || action == 21) {
				action = 22;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			animState  = -1;
			frameCounter = 0;
			break;
		}
		case -2: { // hit
			if (action == 4 || action == 5);
			else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			break;
		}
		case -3: {                                          // hit
			if (action == 4 || action == 5) ;
			else {
				action = 100;
				cursor = 6;
				frameTick = 0;
			}
			animState = -1;
			frameCounter = 0;
			health--;
			break;
		}
		case -11: // hit
		{
			if (action == 4 || action == 5);
			else {
				action = 14;
				cursor = 6;
				frameTick = 0;
			}
			health--;
			animState  = -1;
			frameCounter = 0;
			stepForward(3);
			break;
		}
		case 20: {
			animState = 20;
			frameCounter = 0;

			stepForward(3);
			break;
		}
		case 21: {
			animState = 20;
			frameCounter = 0;
			stepForward(3);
			break;
		}
		case 2:
			advance(keyCode);
			break;
		case 3:
		{
			pushBack(3, 2);
			break;
		}
		case -21:
		{
			pushBack(3, 0);
			break;
		}
		case -20:
		{
			pushBack(3, 0);
			break;
		}
		} // end of switch(command)

		if (command != 0 && health < 0) {
			action = 44;
		}
		if (action == 44) {
			advance(keyCode);
			if (posY > baseLevel - 5) {
				frameTick = 0;
				posY      = baseLevel;
				momentum   = 0;
				cursor  = 5000;
				action = 9;
			}
		}
		if (action == 100) {
			advance(keyCode);
			if (posY > baseLevel - 5) {
				frameTick = 0;
				posY      = baseLevel;
				momentum   = 0;
				cursor  = 15;
				action = 9;
			}
		}
		// jump
		if (action == 4) {
			canvas.resetRepeat();
			advance(keyCode);
			if (posY > baseLevel - 5) {
				posY       = baseLevel;
				momentum    = 0;
				guard   = 0;
				attacking      = true;
				chargeLevel = 0;
				attacking2    = false;
				charged   = true;
			}
		}
		// squat
		if (action == 10) {
			advance(keyCode);
			if (posY > baseLevel - 2) {
				posY      = baseLevel;
				momentum   = 0;
				// This only changes the local flag. The key 4 and 8 cases below then take the
				// non-repeat branch on the landing frame.
				repeat=false;
				canvas.resetRepeat();
			}
		}

		if (cursor <= 0 && action != 4) {
			attacking2 = false;
		}
		// Recovery timer: advance the state machine one frame.
		if (cursor >= 0) {
			cursor--;
			advance(keyCode);
		}

		// Only process input logic when not in hit-stun.
		if (posY >= baseLevel) {
			if (cursor <= 0) {
				switch (keyCode) {
				// Keys 4 and 8 mirror each other by facing. A held key gives squat (10) on one
				// side and 3 on the other.
				case 4: {
					if (!repeat) {
						if (opponent.attacking2) {
							if (facingRight) {
								action = 13;
								advance(keyCode);
							} else {
								action = 2;
								advance(keyCode);
							}
						} else {
							action = 2;
							advance(keyCode);
						}
					} else {
						if (facingRight) {
							action = 10; // squat
							advance(keyCode);
						} else {
							action = 3;
							advance(keyCode);
						}
					}
					break;
				}
				case 16: {              // jump
					action = 4;
					advance(keyCode);
					break;
				}
				case 8: {
					if (!repeat) {
						if (opponent.attacking2) {
							if (!facingRight) {
								action = 13;
								advance(keyCode);
							} else {
								action = 2;
								advance(keyCode);
							}
						} else {
							action = 2;
							advance(keyCode);
						}
					} else {
						if (!facingRight) {
							action = 10; // squat
							advance(keyCode);
						} else {
							action = 3;
							advance(keyCode);
						}
					}
					break;
				}
				case 32: {

					if (opponent.attacking2) {
						action = 21;
					} else {
						action = 5;
					}
					advance(keyCode);
					// A held key 32 opens the counter window, which in turn opens the shorter
					// combo window on the same call.
					if (repeat) {
						counterReady = true;
						knockbackTimer = 3;
					}
					if (counterReady) {
						comboReady = true;
						comboTimer = 2;
					}
					break;
				}
				default: {
					action = 1;
					advance(keyCode);
				}
				}

				if (result == 53) {
					action = 4;
					advance(keyCode);
				}

				// 256 and 128 are the hit sides chooseHitSide produces. Outside debug each use
				// consumes canDodge until enableDodge sets it again.
				if (result == 256 && canDodge) {
					if (!debug) canDodge = false;
					if (action == 2 || action == 1
							|| action == 3 || action == 13) {
						frame2      = 0;
						frameTick = 0;
						cursor = 9;
						action = 11;
						advance(keyCode);
						if (facingRight) posX += 8;
						else                 posX -= 8;
						canvas.resetRepeat();
						cooldown     = 16;
					}
					if (action == 5 || action == 21) {
						frame2      = 0;
						frameTick = 0;
						cursor = 10;
						action = 19;
						advance(keyCode);
						canvas.resetRepeat();
					}
					// These ifs run in sequence, so a later match overrides the action chosen by
					// an earlier one. An open counter window always wins over the plain response.
					if (counterReady) {
						frame2      = 0;
						frameTick = 0;
						cursor = 11;
						action = 7;
						advance(keyCode);
						canvas.resetRepeat();
						if (armor < 40) armor += 2;
					}
					attacking2 = true;
				}

				if (result == 128 && canDodge) {
					if (!debug) canDodge = false;
					if (action == 2 || action == 1 || action == 3 || action == 13) {
						frame2      = 0;
						frameTick = 0;
						cursor = 12;
						action = 12;
						advance(keyCode);
						canvas.resetRepeat();
						cooldown     = 16;
					}
					if (action == 5 || action == 21) {
						frame2      = 0;
						frameTick = 0;
						cursor = 14;
						if (this.kind == 1) {
							if (facingRight) posX += 10;
							else                 posX -= 10;
						}
						action = 20;
						advance(keyCode);
						canvas.resetRepeat();
					}
					if (counterReady) {
						frame2      = 0;
						frameTick = 0;
						cursor = 12;
						action = 8;
						advance(keyCode);
						canvas.resetRepeat();
						if (facingRight) posX += 20;
						else                 posX -= 20;
						if (armor < 40) armor += 2;
					}
					// Needs the combo window plus full armor or health under 15. It then replaces
					// even the counter action 8 with the hyper attack.
					if (comboReady && (armor == 40 || health < 15)) {
						frame2      = 0;
						frameTick = 0;
						comboCount = 0;
						cursor = 50;
						armor   = 0;
						action         = 99;
						tick      = 0;
						advance(keyCode);
						canvas.resetRepeat();
						for (int i = 0; i < 4; i++) {
							bulletX[i] = posX;
							bulletY[i] = posY;
						}

					}
					attacking2     = true;
				}
			}
		}
	}
}
