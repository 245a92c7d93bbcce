/*
 * Builds a random puzzle board as an int[][][] grid, in which each cell is null or an int array
 * whose element 0 gives the piece kind (0 or 1 blob, 2 redirect, 3 hole, 4 tube, 5 sun). The
 * constructor places the special pieces and fills the remaining free cells with lit blobs. clean
 * then prunes pieces that cannot act, select replays random taps backwards to scramble the solved
 * board, and finalClean keeps the hole pair whole. make builds thirty 3x3 candidates and keeps the
 * largest scrambled one. Cell choice draws from the shared freePoints and greenPoints sets, and
 * each draw removes its point.
 */
package com.jalreto.game.WakeUp.wakeup;

import com.jalreto.game.WakeUp.modCommon;

import java.util.HashSet;

public class Generator {
	int h;
	int w;
	public int difficulty;
	/**
	 * Cells not yet given a piece; pickFreePoint removes each point it returns.
	 */
	HashSet<Point> freePoints;
	/**
	 * Blobs that select may still tap; pickGreenPoint removes each point it returns, so no blob is
	 * tapped twice in one build.
	 */
	HashSet<Point> greenPoints;
	/**
	 * Indexed [y][x]; the array content depends on the kind stored in element 0.
	 */
	public int[][][] map;
	boolean [][] used;
	int nb_blob;
	int nb_green;
	boolean used_hole;
	/**
	 * Null until a hole pair is placed; then row 0 and row 1 hold the x and y of each hole of the
	 * pair.
	 */
	int[][] holes;
	public static Generator make()
	{
		// Caps the board at nine cells and asks for three scrambling taps.
		return make(9, 3, random_nb());
	}
	/**
	 * Always builds 3x3 boards, so taille only lowers the blob fill below nine cells; the same nb
	 * array is passed to every candidate.
	 */
	public static Generator make(int taille, int nb_swap, int[] nb)
	{
		int max_n = 30;
		Generator best = null;
		int taille_max = 0;
		for(int i=0; i < max_n ;i++)
		{
			Generator l = new Generator(3, 3, nb_swap, taille, nb);
			int[][][] m = l.map;
			int count = 0;
			int nb_off = 0;
			for(int y=0; y < m.length;y++)
			{
				for(int x=0; x < m[y].length;x++)
				{
					if (m[y][x] != null )
					{
						count++;
						// Each off blob, and each blob already tapped by select (element 1 set),
						// scores one extra point on top of the filled-cell count; a board with
						// none is still solved and is skipped.
						if (m[y][x][0] == 0)
						{
							nb_off++;
						}
						if (m[y][x][0] <= 1 && m[y][x][1] == 1)
						{
							nb_off++;
						}
					}
				}
			}
			if (nb_off == 0) continue;
			count += nb_off;
			// With >= a later candidate of equal score replaces the earlier one; best stays null
			// if all thirty candidates are skipped.
			if (count >= taille_max)
			{
				taille_max = count;
				best = l;
			}
		}
		return best;
	}
	/**
	 * Copies the set into an array to draw a uniform random entry, so each call costs time linear
	 * in the set size; returns null once the set is empty.
	 */
	Point pickFreePoint()
	{
		Point best = null;
		int nb = freePoints.size();
		if (nb == 0) return null;
		Point[] tab = new Point[nb];
		tab = freePoints.toArray(tab);
		best = tab[modCommon.random.nextInt(nb)];
		freePoints.remove(best);
		return best;	
	}
	Point pickGreenPoint()
	{
		Point best = null;
		int nb = greenPoints.size();
		if (nb == 0) return null;
		Point[] tab = new Point[nb];
		tab = greenPoints.toArray(tab);
		best = tab[modCommon.random.nextInt(nb)];
		greenPoints.remove(best);
		return best;
	}
	public Generator(int wi, int hi)
	{
		this(wi, hi, 3, wi * hi, random_nb());
	}
	/**
	 * Makes two random increments among indices 2 to 5, so a result can be one redirect and one
	 * tube, or two redirects; the off and on counts stay zero.
	 */
	public static int[] random_nb()
	{
		int[] nb = new int[6]; // off, on, redirect, hole, tube, sun
		for(int i=0; i < 2;i++)
		{
			int r = modCommon.random.nextInt(nb.length-2) + 2;
			nb[r]++;
		}
		return nb;
	}
	/**
	 * Order matters: pieces of fixed count claim cells first, blobs fill what is left up to max,
	 * and the board is cleaned before select scrambles it.
	 */
	public Generator(int wi, int hi, int nb_swap, int taille, int[] nb)
	{
		h = hi;
		w = wi;
		difficulty = 0;
		freePoints = new HashSet<Point>();
		for(int y=0; y < hi; y++)
		{
			for(int x=0; x < wi; x++)
			{
				Point p = new Point(x, y);
				freePoints.add(p);
			}
		}
		greenPoints = new HashSet<Point>();
		map = new int[hi][wi][];
		used = new boolean[hi][wi];
		nb_blob = 0;
		nb_green = 0;
		int taille_act = 0;
		int max = Math.min(hi * wi, taille);
		used_hole = false;
		// Writes the caps back into the caller's array, so holes, suns and tubes are each limited
		// to one (one hole meaning one linked pair).
		nb[3] = Math.min(1, nb[3]);
		for(int i=0; i < nb[3]; i++)
		{
			holes = new int[2][2];
			Point p1 = pickFreePoint();
			Point p2 = pickFreePoint();
			holes[0][0] = p1.x;
			holes[0][1] = p1.y;
			holes[1][0] = p2.x;
			holes[1][1] = p2.y;
			map[holes[0][1]][holes[0][0]] = new int[]{3};
			map[holes[1][1]][holes[1][0]] = new int[]{3};
			taille_act+=2;
			print();
		}
		nb[5] = Math.min(1, nb[5]);
		for(int i=0; i < nb[5]; i++)
		{
			Point p = pickFreePoint();
			// Element 0 is the kind and elements 1 to 8 are arms in the neighbour order used by
			// clean, where 0 means open.
			int[] value = new int[9];
			value[0] = 5;
			for(int k=1; k < value.length; k++)
			{
				value[k] = 0;
			}
			map[p.y][p.x] = value;
			taille_act++;
		}
		nb[4] = Math.min(1, nb[4]);
		for(int i=0; i < nb[4]; i++)
		{
			Point p = pickFreePoint();
			// Element 1 is a random orientation from 0 to 3 that Tube.redirect reads.
			int[] value = new int[]{4, modCommon.random.nextInt(4)};
			map[p.y][p.x] = value;
			taille_act++;
		}
		for(int i=0; i < nb[2]; i++)
		{
			Point p = pickFreePoint();
			int direction = selectDir(p.x, p.y);
			int[] value = new int[]{2, direction};
			map[p.y][p.x] = value;
			taille_act++;
		}
		while(freePoints.size() != 0 && taille_act < max)
		{
			Point p = pickFreePoint();
			int x = p.x;
			int y = p.y;
			if (map[y][x] == null)
			{
				// Element 0 is the state (1 is lit), element 1 marks a blob tapped by select, and
				// elements 2 to 9 close (1) or leave open (0) the eight directions.
				int[] value = new int[10];
				value[0] = 1;
				value[1] = 0;
				for(int k=2; k < value.length; k++)
				{
					value[k] = modCommon.random.nextBoolean() && !isHole(x,y) ? 1 : 0;						
				}
				nb_blob++;
				nb_green++;
				taille_act++;
				map[y][x] = value;
				greenPoints.add(new Point(x, y));
			}
		}
		print();
		clean();
		print();
		difficulty = nb_blob;
		// Runs at least nb_swap taps and keeps going while every blob is still lit; it stops early
		// when select finds no tap that changes anything.
		for(int i=0; (i < nb_swap) || (nb_green == nb_blob) ; i++)
		{
			if (!select()) break;
		}
		
		print();
		finalClean();
		print();
	}
	boolean isHole(int x, int y)
	{
		if (holes == null) return false;
		return (x == holes[0][0] && y == holes[0][1]) ||
			   (x == holes[1][0] && y == holes[1][1]);
	}
	/**
	 * Redraws until the redirect's target lies on the board.
	 */
	int selectDir(int x, int y)
	{
		int direction;
		int tx, ty;
		do{
			direction = modCommon.random.nextInt(8);
			tx = Redirect.x_redirect(direction, x);
			ty = Redirect.y_redirect(direction, y);
		}while(tx < 0 || ty < 0 || tx >= w || ty >= h);
		return direction;
	}
	/**
	 * If either hole of the pair was removed, the other is removed too.
	 */
	public void finalClean()
	{
		if (holes != null)
		{
			if (map[holes[0][1]][holes[0][0]] == null)
			{
				map[holes[1][1]][holes[1][0]] = null;
			}
			if (map[holes[1][1]][holes[1][0]] == null)
			{
				map[holes[0][1]][holes[0][0]] = null;
			}
		}
	}
	/**
	 * Prunes the board until every piece can act. Redirects must point at a blob, blob directions
	 * that hit nothing are closed, and unused holes are removed. A sun keeps arms only toward
	 * neighbour blobs that do not fire at it, so a tap through it spreads to other blobs, and is
	 * removed with none. It recurses while some blob has all eight directions closed.
	 */
	public void clean()
	{
		for(int y=0; y < h;y++)
		{
			for(int x=0; x < w;x++)
			{
				if (map[y][x] != null && map[y][x][0] == 2)
				{
					int dir = map[y][x][1];
					int tx = Redirect.x_redirect(dir, x);
					int ty = Redirect.y_redirect(dir, y);
					if ( tx < 0 || ty < 0 ||
						tx >= w  || ty >= h || map[ty][tx] == null || map[ty][tx][0] > 1)
					{
						map[y][x] = null;
					}
				}
			}
		}
		for(int y=0; y < h;y++)
		{
			for(int x=0; x < w;x++)
			{
				if (map[y][x] != null && map[y][x][0] <= 1)
				{
					// k walks the eight neighbours in row order, skipping the centre: i = 0 (dx
					// -1, dy -1) gives k = 2 and i = 8 (dx 1, dy 1) gives k = 9.
					int k = 1;
					for(int i=0; i < 9; i++)
					{
						 int dx = i % 3 - 1;
						 int dy = i / 3 - 1;
						 if (dx != 0 || dy != 0)
						 {
							 k++;
							 if (map[y][x][k] != 0) continue; // rien si déjà rouge						 
							 int nx = x + dx;
							 int ny = y + dy;
							 if (inside(nx, ny) && map[ny][nx] != null)
							 {
								 switch(map[ny][nx][0])
								 {
								 case 3:
									int nx1;
									int ny1;
									// The line enters one hole and continues from the partner hole
									// in the same direction.
									if (holes[0][0] == nx && holes[0][1] == ny)
									{
										nx1 = holes[1][0];
										ny1 = holes[1][1];
									}
									else
									{
										nx1 = holes[0][0];
										ny1 = holes[0][1];									
									}
									nx1 = nx1 + dx;
									ny1 = ny1 + dy;
									if (!inside(nx1, ny1) || map[ny1][nx1] == null)
									{
										map[y][x][k] = 1;
									}
									else used_hole = true;
									break;
								 case 4:
									// Only the cell one step past the tube's exit is checked; if
									// it is empty or off the board, this direction is closed.
									int[] p = Tube.redirect(map[ny][nx][1], dx, dy);
								 	nx += p[0];
									ny += p[1];
									if (!inside(nx, ny) || map[ny][nx] == null)
									{
										map[y][x][k] = 1;
									}
									break;
								 }
							 }
							 else
							 {
								 map[y][x][k] = 1;
							 }
						 }
					}
				}
			}
		}
		if (!used_hole && holes != null)
		{
			map[holes[0][1]][holes[0][0]] = null;
			map[holes[1][1]][holes[1][0]] = null;
		}
		for(int y=0; y < h;y++)
		{
			for(int x=0; x < w;x++)
			{
				if (map[y][x] != null && map[y][x][0] == 5)
				{
					int k = 0;
					int count = 0;
					for(int i=0; i < 9; i++)
					{
						 int dx = i % 3 - 1;
						 int dy = i / 3 - 1;
						 if (dx != 0 || dy != 0)
						 {
							 k++;
							 if (map[y][x][k] != 0) continue; // rien si déjà rouge			
							 
							 int nx = x + dx;
							 int ny = y + dy;
							 // Sun arm k faces the blob whose opposite direction has index 10 - k:
							 // arm 1 points to (-1,-1), and that blob's direction toward the sun,
							 // (+1,+1), has index 9.
							 int k2 = 10 - k;
							 if (inside(nx, ny) && map[ny][nx] != null && map[ny][nx][0] <= 1 && map[ny][nx][k2] != 0)
							 {
								 count++; 
							 }
							 else
							 {
								 map[y][x][k] = 1;
							 }
							 
						 }
					}
					if (count == 0) map[y][x] = null;
				}
			}
		}
		boolean ok = true;
		for(int y=0; y < h;y++)
		{
			for(int x=0; x < w;x++)
			{
				if (map[y][x] != null)
				{
					if (map[y][x][0] <= 1)
					{
						int k = 2;
						for(k=2; k < map[y][x].length; k++)
						{
							if (map[y][x][k] == 0)
							{
								break;
							}
						}
						// k only reaches the array length when all eight directions are closed;
						// such a blob is removed or fully reopened at random, and clean runs
						// again.
						if (k == map[y][x].length)
						{
							ok = false;
							if (modCommon.random.nextBoolean())
							{
								map[y][x] = null;
							}
							else
							{
								for(k=2; k < map[y][x].length; k++)
								{
									map[y][x][k] = 0;
								}								
							}
						}
					}
				}
			}
		}
		if (!ok)
		{
			clean();
		}
	}
	/**
	 * Marks the cell as used even when it holds no blob; only blobs flip state, and each flip adds
	 * one to difficulty.
	 */
	void swap(int x, int y)
	{
		if (!inside(x, y) ) return;
		used[y][x] = true;
		if (map[y][x] == null || map[y][x][0] > 1) return;
		map[y][x][0] = 1- map[y][x][0];
		nb_green += map[y][x][0] == 0 ? -1 : 1;
		difficulty += 1;
	}
	/**
	 * Returns true after one successful tap, and false once greenPoints is empty or w*h picks were
	 * skipped.
	 */
	boolean select()
	{
		int c = 0;
		boolean res = false;
		while(c < w*h)
		{
			Point p = pickGreenPoint();
			if (p == null) return false;
			int x = p.x;
			int y = p.y;
			// Skips cells that were removed, non-blobs, and blobs this build has already tapped.
			if (map[y][x] == null || map[y][x][0] > 1 || map[y][x][1] == 1)
			{
				c++;
				continue;
			}
			int count_swap = 0;
			int k = 1;
			for(int i=0; i < 9; i++)
			{
				 int dx = i % 3 - 1;
				 int dy = i / 3 - 1;
				 if (dx != 0 || dy != 0)
				 {
					 k++;
					 if (map[y][x][k] != 0) continue;
					 
					 int nx = x + dx;
					 int ny = y + dy;
					 
					 // is there any line
					 if (!inside(nx, ny) || map[ny][nx] == null) 
					 {
						continue;
					 }
					 // Follows the line through redirects, holes and tubes until it flips a blob
					 // or a sun, or leaves the board or reaches an empty cell.
					 while(inside(nx, ny) && map[ny][nx] != null)
					 {
						used[ny][nx] = true;
				        switch(map[ny][nx][0])
				        {
				         case 2:
							int nx1 = Redirect.x_redirect(map[ny][nx][1], nx);
							int ny1 = Redirect.y_redirect(map[ny][nx][1], ny);
							nx = nx1;
							ny = ny1;
							continue;
				         case 3:
							used_hole = true;
							int nx1_h;
							int ny1_h;
							if (holes[0][0] == nx && holes[0][1] == ny)
							{
								nx1_h = holes[1][0];
								ny1_h = holes[1][1];
							}
							else
							{
								nx1_h = holes[0][0];
								ny1_h = holes[0][1];									
							}
							nx = nx1_h + dx;
							ny = ny1_h + dy;
							continue;
				         case 1:
						 case 0:
							 swap(nx, ny);
							 count_swap++;
							 break;
						case 4:
							// A tube turns the direction of travel, and the new dx and dy carry
							// the rest of this line.
							int[] d = Tube.redirect(map[ny][nx][1], dx, dy);
							dx = d[0];
							dy = d[1];
							nx += dx;
							ny += dy;
							continue;
						case 5:
							int nx2; 
							int ny2; 
							int k2 = 0;
							// A sun flips every neighbour on its open arms, counting each call
							// even when the cell holds no blob.
							for(int i2=0; i2 < 9; i2++)
							{
							    nx2 = i2 % 3 - 1; 
							    ny2 = i2 / 3 - 1; 
								if (nx2 != 0 || ny2 != 0)
								{
									k2++;
									if (map[ny][nx][k2] != 0) continue;
									int nx3 = nx + nx2; 
									int ny3 = ny + ny2; 	
									swap(nx3, ny3);
									count_swap++;
								}
							}
							break;
						default:
							continue;
						}
						break;
					}
				 }
			}
			// The tapped blob also flips, and its element 1 toggles so the tap is recorded and the
			// blob is not tapped again.
			if (count_swap != 0)
			{
				res = true;
				swap(x, y);
				map[y][x][1] = 1 - map[y][x][1];
				break;
			}
		}
		return res;
	}
	public void print()
	{
	}
	
	public Level getLevel()
	{
		print();
		Level lvl = new Level(this.map);
		lvl.difficulty = this.difficulty;
		return lvl;
	}
	boolean inside(int x, int y)
	{
		return (x >= 0 && y >= 0 && x < w && y < h);
	}
	class Point
	{
		int x;
		int y;
		public Point(int x1, int y1)
		{
			x = x1;
			y = y1;
		}
		public boolean equals(Object o)
		{
			Point that = (Point) o;
			return that.x == x && that.y == y;
		}
		public int hashCode()
		{
			// For 0 <= y < h, x*h + y gives a distinct value for each cell.
			return x * Generator.this.h + y;
		}
	}

}
