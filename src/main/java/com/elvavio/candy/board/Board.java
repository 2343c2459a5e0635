/*
 * Models a 9-row by 8-column grid of 72 BoardCell objects whose list position equals row * 8 +
 * col, and answers geometric and neighbourhood questions about it. hitCell and neighborAt turn a
 * touch point into cells, getCellAt maps grid coordinates to a visible cell, and isClearAbove and
 * isClearBelow scan one column for visible cells. Hidden cells act as holes: getCellAt returns
 * null for them and the column scans skip them. The cell list is built once in the constructor and
 * shared through getCells.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class Board {

    /**
     * A cell's position in this list is its id; every lookup below relies on row-major order with
     * 8 columns.
     */
    private Array<BoardCell> cells = new Array<BoardCell>();

    public Board() {
        // cursor always equals row * 8 + col, e.g. row 2, col 3 gets id 19.
        int cursor = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 8; col++) {
                cells.add(new BoardCell(cursor, row, col));
                cursor++;
            }
        }
    }

    /**
     * Walks every candy in every cell's stack, not just the top one, and counts those whose code
     * is exactly "brick1".
     */
    public final int countBricks() {
        int count = 0;
        for (BoardCell cell : cells) {
            for (CandySprite candy : cell.candies) {
                if (candy.getCode().equals("brick1")) {
                    count++;
                }
            }
        }
        return count;
    }

    public final BoardCell hitCell(float x, float y) {
        for (BoardCell cell : cells) {
            if (cell.isVisible()) {
                // hit expects cell-local coordinates, so the cell's position is subtracted from
                // the point first; the first visible cell that reports a hit wins.
                Actor child = cell.hit(x - cell.getX(), y - cell.getY(), true);
                if (child != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    public final BoardCell getCell(int id) {
        BoardCell cell;
        try {
            cell = this.cells.get(id);
        } catch (Exception ex) {
            cell = null;
            Gdx.app.error("DW", "id:" + id + " " + ex.toString());
        }
        return cell;
    }

    public final BoardCell getCellAt(int col, int row) {
        BoardCell cell = null;
        // Out-of-grid coordinates and hidden cells both give null, so callers can step one column
        // or row past an edge without checks; col 8, row 0 is rejected rather than wrapping to id
        // 8.
        if (col >= 0 && col <= 7 && row >= 0 && row <= 8) {
            int id = row * 8 + col;
            cell = this.cells.get(id);
            if (!cell.isVisible()) {
                cell = null;
            }
        }
        return cell;
    }

    public final BoardCell neighborAt(BoardCell cell, float x, float y) {
        if (cell == null) {
            return null;
        }

        Actor child = cell.hit(x - cell.getX(), y - cell.getY(), true);
        // While the point still resolves to the cell itself the drag has not left it, so there is
        // no neighbour yet.
        if (child == cell) {
            return null;
        }

        int col = cell.index % 8;
        int row = cell.index / 8;
        BoardCell neighbor = null;

        // Triangles from the cell centre towards the left, top, right and bottom sides
        float[][][] tri4 = new float[][][]{
                {{cell.getX() - 800, cell.getY() - 800}, {cell.getX() - 800, cell.getTop() + 800}},

                {{cell.getX() - 800, cell.getTop() + 800}, {cell.getRight() + 800, cell.getTop() + 800}},

                {{cell.getRight() + 800, cell.getTop() + 800}, {cell.getRight() + 800, cell.getY() - 800}},

                {{cell.getRight() + 800, cell.getY() - 800}, {cell.getX() - 800, cell.getY() - 800}}
        };

        // Each triangle joins the cell centre to two corners pushed 800 units outward, so together
        // they cover the plane and the one holding the point picks left, top, right or bottom. The
        // loop does not stop at a hit, so a point on a shared edge takes the later direction.
        for (int i = 0; i < 4; i++) {
            boolean hit = Intersector.isPointInTriangle(x, y,
                    cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2,
                    tri4[i][0][0], tri4[i][0][1], tri4[i][1][0], tri4[i][1][1]);
            if (hit) {
                switch (i) {
                    case 0:
                        neighbor = this.getCellAt(col - 1, row);
                        break;
                    case 1:
                        // The top triangle maps to row - 1, so a smaller row number lies above,
                        // matching isClearAbove.
                        neighbor = this.getCellAt(col, row - 1);
                        break;
                    case 2:
                        neighbor = this.getCellAt(col + 1, row);
                        break;
                    case 3:
                        neighbor = this.getCellAt(col, row + 1);
                        break;
                }
            }
        }
        // null when the chosen neighbour is off the grid or hidden.
        return neighbor;
    }

    /**
     * True when no visible cell sits in a smaller row of the same column; row 0 is clear at once.
     * E.g. id 19 (row 2, col 3) checks ids 11 and 3.
     */
    public final boolean isClearAbove(BoardCell cell) {
        int id = cell.index;
        if (id / 8 == 0) {
            return true;
        } else {
            for (int row = id / 8 - 1; row >= 0; row--) {
                int nid = row * 8 + id % 8;
                BoardCell neighbor = this.getCells().get(nid);
                if (neighbor.isVisible()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True as soon as any non-empty cell has a top candy whose code is exactly seven characters
     * long.
     */
    public final boolean hasSpecialTop() {
        for (BoardCell cell : cells) {
            if (cell.candies.size > 0) {
                CandySprite candy = cell.candies.peek();
                if (candy.getCode().length() == 7) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of isClearAbove, scanning the rows below down to row 8; id 67 (row 8) returns true at
     * once.
     */
    public final boolean isClearBelow(BoardCell cell) {
        int id = cell.index;
        if (id / 8 == 8) {
            return true;
        } else {
            for (int row = id / 8 + 1; row < 9; row++) {
                int nid = row * 8 + id % 8;
                BoardCell neighbor = this.getCells().get(nid);
                if (neighbor.isVisible()) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Array<BoardCell> getCells() {
        return cells;
    }
}
