import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fighter {
    public GameCanvas stage;
    private Fighter opponent;

    /**
     * Indexed by the byte values in actorFrames[kind][animId][frame].
     */
    public Image[] frames = new Image[55];

    public Image[] bodyFrames = new Image[5];
    /**
     * drawLimb uses indexes 0 to 6.
     */
    public Image[] altLightImages = new Image[7];

    private int kind;
    public byte action;
    private byte chargeLevel;

    public int posX;
    private int posY;
    private int baseLevel;

    private int frameTick = 0;

    public int animId = 1;
    public int frame2 = 0;

    public boolean facingRight = true;
    private int hitCode;
    /**
     * Vertical velocity in tenths of a pixel for the jump arcs (posY += momentum / 10). Action 10
     * adds it to posY directly. 0 means no arc is running.
     */
    private short momentum = 0;

    private byte[] hitDamages = new byte[4];
    private byte[] equipment = new byte[2];

    public boolean blocked = false;

    private byte guard = 0;
    public short combo;

    public boolean attacking2 = false;

    private short tick = 0;
    public byte[][][] actorFrames;

    public boolean debug;

    private boolean attacking;
    private boolean canDodge;

    public byte[] animCounters;
    public byte[] animFrames;

    public byte attackType;
    private boolean charged;
    private short comboCount;

    public Image cursorImage;
    public Image logoImage;
    public Image pulseImage;
    public Image backgroundImage;

    public short command;

    /**
     * Each call advances one effect counter. Once a counter passes its last range, nothing is
     * drawn until it is reset. Action 7 resets animCounters[0], and actions 8 and 99 reset
     * animCounters[2].
     */
    private void drawLimb(Graphics g, int x, int y, int part) {
        switch (part) {
            case 0:
                animCounters[0]++;
                if (animCounters[0] >= 0 && animCounters[0] < 2) {
                    animFrames[0] = 0;
                }
                if (animCounters[0] >= 2 && animCounters[0] < 4) {
                    animFrames[0] = 1;
                }
                if (animCounters[0] >= 4 && animCounters[0] < 6) {
                    animFrames[0] = 2;
                }
                // Facing left draws through drawTiled, with the x offset mirrored.
                if (animCounters[0] <= 6) {
                    if (facingRight) {
                        g.drawImage(altLightImages[animFrames[0]], x + 15, y, Graphics.BOTTOM | Graphics.HCENTER);
                    } else {
                        drawTiled(g, altLightImages[animFrames[0]], x - 15, y);
                    }
                }
                break;
            case 1:
                animCounters[2]++;
                if (animCounters[2] >= 0 && animCounters[2] < 4) {
                    animFrames[2] = 3;
                }
                if (animCounters[2] >= 4 && animCounters[2] < 8) {
                    animFrames[2] = 4;
                }
                if (animCounters[2] >= 8 && animCounters[2] < 12) {
                    animFrames[2] = 5;
                }
                if (animCounters[2] >= 12 && animCounters[2] < 16) {
                    animFrames[2] = 6;
                }
                if (animCounters[2] <= 16) {
                    if (facingRight) {
                        g.drawImage(altLightImages[animFrames[1]], x - 15, y - 30, Graphics.BOTTOM | Graphics.HCENTER);
                    } else {
                        drawTiled(g, altLightImages[animFrames[1]], x + 15, y - 30);
                    }
                }
                break;
            case 2:
                animCounters[2]++;
                if (animCounters[2] >= 0 && animCounters[2] < 2) {
                    animFrames[2] = 3;
                }
                if (animCounters[2] >= 2 && animCounters[2] < 4) {
                    animFrames[2] = 4;
                }
                if (animCounters[2] >= 4 && animCounters[2] < 6) {
                    animFrames[2] = 5;
                }
                if (animCounters[2] >= 6 && animCounters[2] < 8) {
                    animFrames[2] = 6;
                }
                if (animCounters[2] <= 8) {
                    if (facingRight) {
                        g.drawImage(altLightImages[animFrames[2]], x - 15, y - 30, Graphics.BOTTOM | Graphics.HCENTER);
                    } else {
                        drawTiled(g, altLightImages[animFrames[2]], x + 15, y - 30);

                    }
                }
                break;
            case 3:
                animCounters[2]++;
                if (animCounters[2] >= 0 && animCounters[2] < 2) {
                    animFrames[2] = 2;
                }
                if (animCounters[2] >= 2 && animCounters[2] < 4) {
                    animFrames[2] = 0;
                }
                if (animCounters[2] >= 4 && animCounters[2] < 6) {
                    animFrames[2] = 1;
                }
                if (animCounters[2] >= 6 && animCounters[2] < 8) {
                    animFrames[2] = 3;
                }
                // The only part that loops by itself: the counter resets after 8. At count 8 no
                // range matches, so the previous frame is kept.
                if (animCounters[2] > 8) {
                    animCounters[2] = 0;
                    break;
                }
                if (facingRight) {
                    g.drawImage(altLightImages[animFrames[2]], x, y - 15, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    drawTiled(g, altLightImages[animFrames[2]], x, y - 15);
                }
                break;
        }
    }

    private void update(int dir) {
        if (!debug) {
            System.out.println(momentum);
        }
        // frameTick wraps at 1000 so it cannot overflow. Most actions reset it much earlier when
        // their animation loop ends.
        frameTick++;
        if (frameTick > 1000) {
            frameTick = 0;
        }
        // The charged flag persists across loops of the attack cases below. It is cleared only by
        // command 1 outside a jump.
        if (command == 1 && action != 4) {
            charged = false;
        }
        // These commands force attackType to 88 before the action switch. Cases 7, 8 and 99 may
        // still overwrite it later in the same tick.
        if (command == -1 || command == -11 || command == -3 || command == -33) {
            if (attackType != 88) {
                attackType = 88;
            }
        }
        // For frame tables, any frameTick not covered by a range keeps the previous frame2. For
        // example, ticks 2 and 4 in action 9.
        switch (action) {
            case 1:
                animId = 1;
                if (frameTick > 6) {
                    frame2 = 0;
                } else if (frameTick > 0) {
                    frame2 = 1;
                }
                if (frameTick > 12) {
                    frameTick = 0;
                }
                break;
            // Walking steps every second tick. The frame cycle runs forward or backward depending
            // on facing and direction, so backing away plays the walk reversed. When blocked, dir
            // 4 and 8 both step forward.
            case 2:
                animId = 2;
                if (frameTick > 1) {
                    switch (dir) {
                        case 4:
                            if (facingRight || blocked) {
                                stepForward(hitDamages[0]);
                            } else {
                                stepBack(hitDamages[0]);
                            }
                            if (!facingRight) {
                                frame2++;
                                if (frame2 > 2) {
                                    frame2 = 0;
                                }
                            } else {
                                frame2--;
                                if (frame2 < 0) {
                                    frame2 = 2;
                                }
                            }
                            break;
                        case 8:
                            if (facingRight && !blocked) {
                                stepBack(hitDamages[0]);
                            } else {
                                stepForward(hitDamages[0]);
                            }
                            if (facingRight) {
                                frame2++;
                                if (frame2 > 2) {
                                    frame2 = 0;
                                }
                            } else {
                                frame2--;
                                if (frame2 < 0) {
                                    frame2 = 2;
                                }
                            }
                            break;

                    }
                    frameTick = 0;
                }
                break;
            case 3:
                animId = 8;
                if (frameTick > 1) {
                    frame2++;
                    if (frame2 > 3) {
                        frame2 = 0;
                    }
                    if ((dir == 8 && facingRight) && !blocked) {
                        stepBack(hitDamages[1]);
                    }
                    if (dir == 4 && !facingRight && !blocked) {
                        stepBack(hitDamages[1]);
                    }
                    frameTick = 0;
                }
                break;
            // A momentum of 0 marks a jump that has not started yet. This first tick only sets the
            // launch values and returns without moving. In flight, momentum runs -130, -108, -86,
            // ... 2, 24 and never lands exactly on 0, so this branch cannot fire again mid-jump.
            case 4:                //Jump
                animId = 10;
                if (momentum == 0) {
                    frame2 = 0;
                    momentum = -130;
                    combo = 1;
                    break;
                }

                // This test runs before this tick's height update, so combo flips one tick after
                // the fighter reaches the 43-pixel rise.
                if (posY <= baseLevel - 43) {
                    combo = 2;
                }
                if (combo == 1) {
                    frame2 = 1;
                } else {
                    frame2 = 2;
                    posY -= 3;
                }

                // A hit code of 0x100 or 0x80 starts air move 15 or 16 only once per canDodge.
                // Both consume attacking and canDodge, and set attacking2 so the opponent's guard
                // logic can react to it.
                if (attacking) {
                    if (hitCode == 0x100 && canDodge) {
                        frame2 = 0;
                        frameTick = 0;
                        chargeLevel = 15;
                        attacking = false;
                        attacking2 = true;
                        canDodge = false;
                    }

                    if (hitCode == 0x80 && canDodge) {
                        frame2 = 0;
                        frameTick = 0;
                        chargeLevel = 16;
                        attacking = false;
                        attacking2 = true;
                        canDodge = false;
                    }
                }

                if (command == -1) {
                    attacking = false;
                    frame2 = 0;
                    frameTick = 0;
                    chargeLevel = 18;
                }
                // Action changes to 100, but the rest of this case still runs this tick. The
                // switch on action is not re-entered until the next call.
                if (command == -3) {
                    action = 100;
                    frameTick = 0;
                }

                // Moves 15 and 16 last 6 and 8 ticks. After that they fall back to jump animation
                // 10, clear attacking2, and reset chargeLevel to 0 so a new air move may start.
                switch (chargeLevel) {
                    case 15:
                        animId = 11;
                        if (frameTick >= 0 && frameTick < 3) {
                            frame2 = 0;
                        }
                        if (frameTick >= 3 && frameTick < 6) {
                            frame2 = 1;
                        }
                        if (frameTick > 5) {
                            animId = 10;
                            frame2 = 0;
                            frameTick = 0;
                            chargeLevel = 0;
                            attacking2 = false;
                        }
                        break;
                    case 16:
                        animId = 12;
                        if (frameTick >= 0 && frameTick < 2) {
                            frame2 = 0;
                        }
                        if (frameTick >= 2 && frameTick < 4) {
                            frame2 = 1;
                        }
                        if (frameTick >= 4 && frameTick < 8) {
                            frame2 = 2;
                        }
                        if (frameTick > 7) {
                            animId = 10;
                            frame2 = 0;
                            frameTick = 0;
                            chargeLevel = 0;
                            attacking2 = false;
                        }
                        break;
                    case 17:
                        animId = 0x10;
                        frame2 = 0;

                        break;
                    case 18:
                        if (command == -1) {
                            animId = 0x12;
                            frame2 = 0;
                        }
                        break;
                }

                // Integer division truncates toward zero. Starting at baseLevel, the rises are 13,
                // 10, 8, 6, 4 and 2, which total 43. That is why the apex test above uses
                // baseLevel - 43 to switch combo to 2.
                posY += momentum / 10;
                momentum += 22; //Gravity pulling us down!
                // Runs after the chargeLevel switch, so command 1 overrides whatever air animation
                // was chosen this tick.
                if (command == 1) {
                    animId = 10;
                    frame2 = 0;
                    chargeLevel = 0;
                }

                // && binds tighter than ||. So dir 4 sets guard 1 only while guard is 0, but dir
                // 20 sets it at any time. The same holds for dir 8 and 24 below. Because this test
                // runs first, a later dir 24 in the same tick can turn guard 1 into guard 2.
                if (guard == 0 && dir == 4 || dir == 20) {
                    guard = 1;
                }
                if (guard == 0 && dir == 8 || dir == 24) {
                    guard = 2;
                }

                // Guard fixes the air drift direction for the rest of the jump. Pressing toward
                // the side matching the facing while the opponent has attacking2 set, with no air
                // move running, starts chargeLevel 17.
                if (guard == 1) {
                    if (facingRight) {
                        if (!blocked) {
                            stepForward(hitDamages[3]);
                        }
                        if (dir == 4 && chargeLevel == 0) {
                            if (opponent.attacking2) {
                                chargeLevel = 17;
                            }
                        }
                    } else {
                        if (!blocked) {
                            stepBack(hitDamages[3]);
                        }
                        if (dir == 8 && chargeLevel == 0) {
                            if (opponent.attacking2) {
                                chargeLevel = 17;
                            }
                        }
                    }
                }
                if (guard == 2) {
                    if (facingRight) {
                        if (!blocked) {
                            stepBack(hitDamages[3]);
                        }
                        if (dir == 4 && chargeLevel == 0) {
                            if (opponent.attacking2) {
                                chargeLevel = 17;
                            }
                        }
                    } else {
                        if (!blocked) {
                            stepForward(hitDamages[3]);
                        }
                        if (dir == 8 && chargeLevel == 0) {
                            if (opponent.attacking2) {
                                chargeLevel = 17;
                            }
                        }
                    }
                }
                break;
            // Only dir 32 is handled. Any other dir leaves the animation unchanged.
            case 5:
                switch (dir) {
                    case 32:
                        animId = 13;
                        frame2 = 1;
                        frameTick = 0;
                        break;
                }
                break;
            case 7:
                animId = 20;
                if (frameTick >= 0 && frameTick < 3) {
                    frame2 = 0;
                }
                if (frameTick >= 3 && frameTick < 6) {
                    frame2 = 1;
                    attackType = 0;
                }
                if (frameTick >= 6 && frameTick < 9) {
                    frame2 = 2;
                }
                if (frameTick >= 9 && frameTick < 11) {
                    if (kind == 0x01) {
                        frame2 = 2;
                    } else if (kind == 0x02) {
                        frame2 = 2;
                    } else {
                        frame2 = 3;
                    }
                    if (facingRight) {
                        posX++;
                    } else {
                        posX -= 3;
                    }
                }
                if (frameTick > 10) {
                    if (kind == 0x01 || kind == 0x02) {
                        attackType = 88;
                        animCounters[0] = 0;
                    }
                    frameTick = 0;
                }
                break;
            case 8:
                animId = 21;
                if (frameTick >= 0 && frameTick < 2) {
                    frame2 = 0;
                }
                if (frameTick >= 2 && frameTick < 4) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 0;
                    } else {
                        frame2 = 1;
                    }
                }
                if (frameTick >= 4 && frameTick < 6) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 1;
                    } else {
                        frame2 = 2;
                    }
                }
                if (frameTick >= 6 && frameTick < 8) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 1;
                        stepBack(1);
                    } else {
                        frame2 = 3;
                    }
                }
                if (frameTick >= 8 && frameTick < 10) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 2;
                        stepBack(1);
                        attackType = 2;
                    } else {
                        frame2 = 4;
                    }
                }
                if (frameTick >= 10 && frameTick < 12) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 2;
                        attackType = 2;
                        stepBack(1);
                    } else {
                        frame2 = 5;
                    }
                }
                // For kind 2 the break only skips the posX correction, since nothing follows it in
                // this case.
                if (frameTick >= 12) {
                    frameTick = 0;
                    frame2 = 0;
                    if (kind == 0x01) {
                        attackType = 88;
                        animCounters[2] = 0;
                    } else if (kind == 0x02) {
                        break;
                    } else if (facingRight) {
                        posX -= 20;
                    } else {
                        posX += 20;
                    }
                }
                break;
            case 9:
                animId = 18;
                if (frameTick >= 0 && frameTick < 2) {
                    frame2 = 2;
                }
                if (frameTick > 2 && frameTick < 4) {
                    frame2 = 1;
                }
                if (frameTick > 4) {
                    frame2 = 2;
                }
                break;
            // -5 plus 2 per tick runs -5, -3, -1, 1, 3 and never hits 0, so the start value is
            // applied only once.
            case 10:
                animId = 3;
                if (momentum == 0) {
                    momentum = -5;
                }
                frame2 = 0;
                posY += momentum;
                momentum += 2;
                stepForward(hitDamages[2]);
                break;
            case 11:
                animId = 4;
                if (frameTick >= 0 && frameTick < 3) {
                    frame2 = 0;
                }
                if (frameTick >= 3 && frameTick < 6) {
                    // On the first loop, charged is false, so the fighter is pushed back. Once the
                    // loop sets charged, later loops show frame 1 instead.
                    if (charged) {
                        frame2 = 1;
                    } else {
                        frame2 = 0;
                        pushBack(3, 0);
                    }
                }
                if (frameTick >= 6 && frameTick < 9) {
                    frame2 = 0;
                    charged = true;
                }
                if (frameTick > 9) {
                    frameTick = 0;
                    frame2 = 0;
                    if (facingRight) {
                        posX -= 8;
                    } else {
                        posX += 8;
                    }
                }
                break;
            case 12:
                animId = 5;
                if (frameTick >= 0 && frameTick < 3) {
                    frame2 = 0;
                }
                if (frameTick >= 3 && frameTick < 6) {
                    frame2 = 1;
                }
                if (frameTick >= 6 && frameTick < 9) {
                    if (charged) {
                        frame2 = 2;
                    } else {
                        if (kind == 0x01 || kind == 0x02) {
                            frame2 = 3;
                        } else {
                            frame2 = 1;
                        }
                        pushBack(3, 0);
                    }
                }
                if (frameTick >= 9 && frameTick < 12) {
                    if (kind == 0x01 || kind == 0x02) {
                        frame2 = 3;
                    } else {
                        frame2 = 1;
                    }
                    charged = true;
                }
                if (frameTick >= 11) {
                    frameTick = 0;
                    frame2 = 0;
                }
                break;
            case 13:
                animId = 6;
                frame2 = 0;
                break;
            case 14:
                animId = 7;
                if (frameTick >= 0 && frameTick < 4) {
                    frame2 = 0;
                }
                if (frameTick >= 4 && frameTick < 6) {
                    frame2 = 1;
                    stepForward(4);
                }
                if (frameTick > 6) {
                    frameTick = 0;
                    frame2 = 0;
                }
                break;
            case 19:
                animId = 14;
                if (frameTick >= 0 && frameTick < 2) {
                    frame2 = 0;
                }
                if (frameTick >= 2 && frameTick < 4) {
                    frame2 = 1;
                }
                if (frameTick >= 4 && frameTick < 8) {
                    if (charged) {
                        frame2 = 2;
                    } else {
                        pushBack(3, 2);
                        frame2 = 3;
                    }
                }
                if (frameTick >= 8 && frameTick < 10) {
                    frame2 = 3;
                    charged = true;
                }
                if (frameTick >= 9) {
                    frameTick = 0;
                    frame2 = 0;
                }
                break;
            case 20:
                animId = 15;
                if (frameTick >= 0 && frameTick < 3) {
                    frame2 = 0;
                }
                if (frameTick >= 3 && frameTick < 6) {
                    frame2 = 1;
                }
                if (frameTick >= 6 && frameTick < 9) {
                    if (charged) {
                        frame2 = 2;
                    } else {
                        frame2 = 3;
                        pushBack(3, 0);
                    }
                }
                if (frameTick >= 9 && frameTick < 12) {
                    frame2 = 3;
                }
                if (frameTick > 12 && frameTick < 15) {
                    frame2 = 4;
                    charged = true;
                }
                if (frameTick > 14) {
                    frameTick = 0;
                    frame2 = 0;
                    if (kind == 0x01) {
                        if (facingRight) {
                            posX -= 10;
                        } else {
                            posX += 10;
                        }
                    }
                }
                break;
            case 21:
                animId = 16;
                frame2 = 0;
                break;
            case 22:
                animId = 17;
                if (frameTick >= 0 && frameTick < 4) {
                    frame2 = 0;
                }
                if (frameTick >= 4 && frameTick < 6) {
                    frame2 = 0;
                    stepForward(4);
                }
                if (frameTick > 6) {
                    frameTick = 0;
                    frame2 = 0;
                }
                break;
            // Same arc as action 100, but with a smaller launch. -90 gives steps of -9, -6, -4,
            // -2, 0, 2, ... and, like the other launch values, never returns to 0 mid-flight.
            case 44:
                animId = 18;
                if (momentum == 0) {
                    if (action == 4) {
                        momentum -= 10;
                    } else if (opponent.action == 8) {
                        momentum = -100;
                    } else {
                        momentum = -90;
                    }
                }
                stepForward(2);
                posY += momentum / 10;
                momentum += 22; //Gravity pulling us down!
                if (frameTick >= 0 && frameTick < 6) {
                    frame2 = 0;
                }
                if (frameTick > 6) {
                    frame2 = 1;
                }
                // The landing frame is chosen by height rather than by time. Here it applies
                // within 8 pixels of baseLevel, and within 4 pixels in action 100.
                if (posY > baseLevel - 8) {
                    frame2 = 2;
                }
                break;
            // The four images are refreshed from the current frame every 2, 10, 15 and 20 ticks,
            // so they trail the animation by different amounts.
            case 99:
                tick++;
                animId = 22;
                if ((tick % 2) == 0) {
                    cursorImage = frames[actorFrames[kind][animId][frame2]];
                }
                if ((tick % 10) == 0) {
                    logoImage = frames[actorFrames[kind][animId][frame2]];
                }
                if ((tick % 15) == 0) {
                    pulseImage = frames[actorFrames[kind][animId][frame2]];
                }
                if ((tick % 20) == 0) {
                    backgroundImage = frames[actorFrames[kind][animId][frame2]];
                }
                // comboCount is capped at 19 and climbs twice as fast while command 1 or 3 is
                // held. Since frame2 takes its value, actorFrames[kind][22] needs at least 20
                // entries.
                if ((frameTick % 2) == 0) {
                    if (comboCount < 19) {
                        comboCount++;
                    }
                    if (command == 1 || command == 3) {
                        if (comboCount < 19) {
                            comboCount++;
                        }
                        pushBack(3, 2);
                        opponent.stepForward(2);
                    }
                    stepBack(2);
                    if ((kind == 0x01) && (frameTick >= 34)) {
                        attackType = 0x01;
                    }
                }
                if (frameTick > 39) {
                    frame2 = 0;
                    if (kind == 0x01) {
                        attackType = 88;
                        animCounters[2] = 0;
                    }
                }
                // This overrides the frame2 = 0 above, so the frame always follows comboCount.
                frame2 = comboCount;
                break;
            case 0x64:
                animId = 18;
                if (momentum == 0) {
                    if (action == 4) {
                        momentum -= 10;
                    } else if (opponent.action == 8) {
                        momentum = -100;
                    } else {
                        momentum = -90;
                    }
                }
                // Each command -3 adds upward momentum and restarts frameTick, so repeated input
                // extends the rising frames.
                if (command == -3) {
                    momentum -= 10;
                    frameTick = 0;
                }
                stepForward(2);
                posY += momentum / 10;
                momentum += 22; //Gravity pulling us down!
                if (frameTick >= 0 && frameTick < 6) {
                    frame2 = 0;
                }
                if (frameTick > 6) {
                    frame2 = 1;
                }
                if (posY > baseLevel - 4) {
                    frame2 = 2;
                }
                break;
        }
    }

    /**
     * The first distance is used when the opponent is near the edge behind the push direction
     * (posX above 0x9f while facing right, below 0x11 otherwise). The second distance is used
     * elsewhere.
     */
    private void pushBack(int pushBack1, int pushBack2) {
        if (facingRight) {
            if (opponent.posX > 0x9f) {
                posX -= pushBack1;
            } else {
                posX -= pushBack2;
            }
        } else if (opponent.posX < 0x11) {
            posX += pushBack1;
        } else {
            posX += pushBack2;
        }
    }

    /**
     * When facing right, forward lowers posX. Away from the edge the fighter just moves. At the
     * edge, with the opponent within 0x82 and stage offset room left, the stage is shifted by
     * shiftOffset instead. The opponent's posX is moved by the same dist so both stay aligned with
     * the scrolled stage.
     */
    private void stepForward(int dist) {
        if (facingRight) {
            if (posX > 0x19) {
                posX -= dist;
            } else if ((Math.abs(opponent.posX - posX) < 0x82) && stage.offsetX >= 0x05) {
                stage.shiftOffset(dist, true);
                opponent.posX += dist;
            } else if (stage.offsetX <= 0x03 && posX > 0x0f) {
                posX -= dist;
            }
        } else if (posX < 0x97) {
            posX += dist;
        } else if ((Math.abs(opponent.posX - posX) < 0x82) && (stage.offsetX + 0xb0) <= 0x163) {
            stage.shiftOffset(dist, false);
            opponent.posX -= dist;
        } else if ((stage.offsetX + 0xb0) >= 0x165 && posX < 0xa1) {
            posX += dist;
            System.out.println(posX);
        }
    }

    /**
     * Backing away past the edge scrolls the stage only during a jump (action 4). On the ground
     * the step is simply dropped.
     */
    private void stepBack(int dist) {
        if (facingRight) {
            if (posX < 0x97) {
                posX += dist;
            } else if (action == 4) {
                if ((posX > 0x97) && ((stage.offsetX + 0xb0) <= 0x163)) {
                    stage.shiftOffset(dist, false);
                    opponent.posX -= dist;
                }
                if ((posX <= 0x19) && stage.offsetX >= 0x5) {
                    stage.shiftOffset(dist, true);
                    opponent.posX += dist;
                }
            }
        } else if (posX > 0x19) {
            posX -= dist;
        } else if (action == 4) {
            if ((posX > 0x97) && (stage.offsetX + 0xb0) <= 0x163) {
                stage.shiftOffset(dist, false);
                opponent.posX -= dist;
            }
            if ((posX <= 0x19) && stage.offsetX >= 0x5) {
                stage.shiftOffset(dist, true);
                opponent.posX += dist;
            }
        }
    }

}
