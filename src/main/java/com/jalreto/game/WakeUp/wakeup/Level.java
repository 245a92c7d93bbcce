/*
 * Turns a generated int[][][] board into a grid of entities sized to the screen area between the
 * HUD margins, then runs the game each frame. onAction moves stars, updates entities, checks for a
 * win and sends touches to the touched cell. onRender draws entities, then stars, then blob heads.
 * Stars created during an update are queued in starsNext and merged after the star pass.
 */
package com.jalreto.game.WakeUp.wakeup;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.common.HUD;
import com.jalreto.game.WakeUp.common.InGame;
import com.jalreto.game.WakeUp.common.PackManager;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

import java.util.ArrayList;
import java.util.Iterator;

public class Level extends GameObject {
    static final int width = Game.getBufferWidth();
    static final int height = Game.getBufferHeight() - HUD.marginTop - HUD.marginBottom;
    public ArrayList<Star> stars;
    /**
     * Stars added during the update wait here, so stars is not changed while it is being iterated.
     */
    public ArrayList<Star> starsNext;
    Solver solver;
    int marginTop;
    int w;
    int h;
    int cellW;
    int cellH;
    int difficulty = 10;
    Entity[][] entities;
    int marginLeft;
    Hole hole1;
    Hole hole2;
    int[][][] board;

    public void addStar(Star s) {
        // Takes effect at the next merge in onAction, not immediately.
        this.starsNext.add(s);
    }

    public Level(int[][] board) {
        throw new RuntimeException("bad initialistion");
    }

    /**
     * Cell sizes use integer division, so the grid can fall short of the screen width or height by
     * a few pixels.
     */
    public Level(int[][][] board) {
        this.board = board;
        this.h = board.length;
        this.w = board[0].length;
        stars = new ArrayList<Star>();
        this.starsNext = new ArrayList<Star>();
        this.cellH = height / this.h;
        this.cellW = width / this.w;
        this.entities = new Entity[this.h][this.w];
        for (int y = 0; y < this.h; y++) {
            for (int x = 0; x < this.w; x++) {
                int[] cell = board[y][x];
                if (cell != null && cell.length != 0) {
                    Entity e;
                    float rx = (x + 0.5f) * this.cellW;
                    // Pixel centre of the cell, below the top HUD margin.
                    float ry = HUD.marginTop + (y + 0.5f) * this.cellH;
                    switch (cell[0]) {
                        case 0:
                        case 1:
                            e = new Blob(this, rx, ry, x, y, cell);
                            break;
                        case 2:
                            e = new Redirect(this, rx, ry, x, y, cell);
                            break;
                        case 3:
                            e = new Hole(this, rx, ry, x, y, cell);
                            // The first hole becomes hole1 and the second hole2; a third hole
                            // throws.
                            if (this.hole1 != null) {
                                if (this.hole2 != null) {
                                    throw new RuntimeException("too many holes");
                                }
                                this.hole2 = (Hole) e;
                                break;
                            }
                            this.hole1 = (Hole) e;
                            break;
                        case 4:
                            e = new Tube(this, rx, ry, x, y, cell);
                            break;
                        case 5:
                            e = new Sun(this, rx, ry, x, y, cell);
                            break;
                        default:
                            e = null;
                            break;
                    }
                    this.entities[y][x] = e;
                }
            }
        }
        // Only a complete pair is linked; a single hole keeps dst null.
        if (this.hole1 != null && this.hole2 != null) {
            this.hole1.dst = this.hole2;
            this.hole2.dst = this.hole1;
        }
        // init runs only after the whole grid is filled, so every entity exists when it runs.
        int y = 0;
        while (y < this.h) {
            int x = 0;
            while (x < this.w) {
                if (this.entities[y][x] != null) {
                    this.entities[y][x].init();
                }
                x++;
            }
            y++;
        }
    }

    public float difficulty() {
        return this.difficulty;
    }

    public int nbTouch() {
        int nb = 0;
        for (int y = 0; y < this.h; y++) {
            for (int x = 0; x < this.w; x++) {
                Entity e = this.entities[y][x];
                // Counts blobs whose target_state is true.
                if (e instanceof Blob && ((Blob) e).target_state) {
                    nb++;
                }
            }
        }
        return nb;
    }

    boolean allGreen() {
        // A star still in flight blocks the win even if every blob is lit.
        if (!this.stars.isEmpty()) {
            return false;
        }
        for (int y = 0; y < this.h; y++) {
            for (int x = 0; x < this.w; x++) {
                Entity e = this.entities[y][x];
                if (e instanceof Blob && !((Blob) e).state) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onAction() {
        App.background.onAction();
        Iterator<Star> es = this.stars.iterator();
        while (es.hasNext()) {
            Star s;
            try {
                s = es.next();
            } catch (Exception e) {
                break;
            }
            if (s == null || s.dead) {
                es.remove();
            } else {
                s.onAction();
            }
        }
        // Stars queued during this pass start moving on the next frame.
        this.stars.addAll(this.starsNext);
        this.starsNext.clear();
        int y = 0;
        while (y < this.h) {
            for (int x = 0; x < this.w; x++) {
                Entity e = this.entities[y][x];
                if (e != null) {
                    e.onAction();
                }
            }
            y++;
        }
        // Win checks and touches run only while the level is not won and not paused, and, in time
        // attack, only once the intro animation has finished (or the level index is not 0).
        if (!App.playStage.won && !InGame.paused && (!PackManager.isTimeAttack() || !(App.playStage.animTimeAttack < 1.0f) || PackManager.currentLevel != 0)) {
            if (allGreen()) {
                App.playStage.won = true;
                InGame.infos.onEndGame();
            }
            if (TouchScreen.eventDown && TouchScreen.y >= HUD.marginTop) {
                // Maps the touch to a cell: with marginTop 50 and cellH 100, a touch at y 260
                // gives row 2; x ignores marginLeft.
                y = (TouchScreen.y - HUD.marginTop) / this.cellH;
                int x = TouchScreen.x / this.cellW;
                if (inside(x, y)) {
                    Entity e = this.entities[y][x];
                    if (e != null) {
                        e.onTouch();
                    }
                }
            }
        }
    }

    public void onRender() {
        int x;
        int y;
        App.background.bgAlpha = 255;
        App.background.onRender();
        for (y = 0; y < this.h; y++) {
            for (x = 0; x < this.w; x++) {
                Entity e = this.entities[y][x];
                if (e != null) {
                    e.onRender();
                }
            }
        }
        // Draws from a copy, so changes to stars do not disturb the draw loop.
        ArrayList<Star> clonedStars = (ArrayList) this.stars.clone();
        Iterator<Star> es = clonedStars.iterator();
        while (es.hasNext()) {
            Star s = es.next();
            if (s != null && !s.dead) {
                s.onRender();
            }
        }
        // Blob heads are drawn last, on top of stars.
        y = 0;
        while (y < this.h) {
            x = 0;
            while (x < this.w) {
                Entity e = this.entities[y][x];
                if (e instanceof Blob) {
                    ((Blob) e).onRenderHead();
                }
                x++;
            }
            y++;
        }
    }

    public void solve() {
        this.solver = new Solver(this);
    }

    public void reset() {
        int y = 0;
        while (y < this.h) {
            for (int x = 0; x < this.w; x++) {
                Entity e = this.entities[y][x];
                if (e instanceof Blob) {
                    ((Blob) e).reset();
                }
            }
            y++;
        }
    }

    public boolean inside(int x, int y) {
        return x >= 0 && x < this.w && y >= 0 && y < this.h;
    }

    /**
     * Returns null for cells off the board as well as for empty cells.
     */
    public Entity get(int x, int y) {
        if (inside(x, y)) {
            return this.entities[y][x];
        }
        return null;
    }
}
