/*
 * Holds one customer's box counts for three fruits and rejects negative counts when it is
 * constructed. getSum prices the order at 250, 500 and 1250 per box, getSum50 halves that total,
 * and showTotal formats the name, counts and full total as text.
 */
package com;

public class Order {
	private String name;
	private int Apple;
	private int Shaddock;
	private int Cherry;
	public Order(String name, int apple, int shaddock, int cherry)throws Exception{
		this.name=name;
		Apple=apple;
		Shaddock=shaddock;
		Cherry=cherry;
		if (Apple<0 || Shaddock<0|| Cherry<0) {
			throw new Exception("不可以輸入負數");
		}
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getApple() {
		return Apple;
	}
	public void setApple(int apple) {
		Apple = apple;
	}
	public int getShaddock() {
		return Shaddock;
	}
	public void setShaddock(int shaddock) {
		Shaddock = shaddock;
	}
	public int getCherry() {
		return Cherry;
	}
	public void setCherry(int cherry) {
		Cherry = cherry;
	}
	public int getSum() {
		// For example, 2, 1 and 0 boxes give 2*250 + 1*500 + 0*1250 = 1000.
		return Apple*250+Shaddock*500+Cherry*1250;
	}
	public int getSum50() {
	    // For example, a total of 1000 becomes 500.
	    return (int) (getSum() * 0.5); 
	}
	String showTotal() {
		return "貴賓姓名："+getName()+"\n--------------------------\n"
				+ "青森蘋果(250元/箱)數量："+getApple()+"\n"
				+ "麻豆文旦(500元/箱)數量："+getShaddock()+"\n"
				+ "北極熊櫻桃(1250元/箱)數量："+getCherry()+"\n--------------------------\n"
				+ "總金額："+getSum();
	}
}
