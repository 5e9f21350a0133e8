/*
 * Builds a Swing login window that keeps username-to-password pairs in a map, reads them from
 * users.txt when it is built, and adds one line to that file for each new registration. The
 * register button adds a pair unless the username is already a key. The login button checks the
 * typed pair against the map; on a match it shows Ex1 with the username and disposes this frame,
 * otherwise it shows an error dialog. A Swing timer refreshes a clock label once a second.
 */
package com;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class Login extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
    private JTextField username;
    private JLabel timeLabel;
    private SimpleDateFormat dateFormat;
    private JPasswordField password;
    /**
     * A relative path, so FileReader and FileWriter resolve it against the process's working
     * directory; each line holds one "username,password" pair.
     */
    private static final String FILE_NAME = "users.txt";
    /**
     * In-memory copy of every account, keyed by username; loadUsers fills it, registerUser adds to
     * it and validateUser reads it.
     */
    private Map<String, String> users;
    
	public static void main(String[] args) {
		// invokeLater creates and shows the frame on the Swing event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Login frame = new Login();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public Login() {
		// The map must exist before loadUsers runs, because loadUsers puts entries into it.
		users = new HashMap<>();
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        loadUsers();
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 585, 469);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every component is placed only by its setBounds rectangle, so
		// resizing the frame does not move anything.
		contentPane.setLayout(null);
		
		JPanel panel = new JPanel();
		panel.setBackground(new Color(255,197,235));
		panel.setBounds(6, 6, 573, 435);
		contentPane.add(panel);
		panel.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("帳　號");
		lblNewLabel.setFont(new Font("新細明體", Font.BOLD, 20));
		lblNewLabel.setBounds(97, 103, 133, 28);
		panel.add(lblNewLabel);
		
		username = new JTextField();
		username.setFont(new Font("Lucida Grande", Font.PLAIN, 18));
		username.setBounds(205, 99, 206, 42);
		panel.add(username);
		username.setColumns(10);
		
		JLabel lblPassword = new JLabel("密　碼");
		lblPassword.setFont(new Font("新細明體", Font.BOLD, 20));
		lblPassword.setBounds(97, 152, 133, 28);
		panel.add(lblPassword);
		
		JButton btnNewButton = new JButton("登　入");
		btnNewButton.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		// A mouseClicked listener runs only for mouse clicks, unlike the register button's
		// ActionListener.
		btnNewButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String Username = username.getText();
		        String Password = password.getText();

		        if (validateUser(Username, Password)) {
		            // The next window is made visible before this frame is disposed.
		            Ex1 ex1 = new Ex1(Username);
		            ex1.setVisible(true);
		            dispose();
		        } 
		        else {
		            JOptionPane.showMessageDialog(null, "帳號／密碼錯誤，請重新輸入");
		        }
			}
		});
		btnNewButton.setBounds(300, 202, 206, 44);
		panel.add(btnNewButton);
		
        timeLabel = new JLabel();
		timeLabel.setBounds(387, 6, 254, 16);
		panel.add(timeLabel);
		
		JLabel lblNewLabel_1 = new JLabel("歡迎光臨～天天吃水果～");
		lblNewLabel_1.setFont(new Font("Lucida Grande", Font.PLAIN, 30));
		lblNewLabel_1.setBounds(70, 34, 385, 44);
		panel.add(lblNewLabel_1);
		
		password = new JPasswordField();
		password.setFont(new Font("Lucida Grande", Font.PLAIN, 18));
		password.setBounds(205, 148, 206, 42);
		panel.add(password);
		
		JLabel lblNewLabel_2 = new JLabel("１第一次光臨，請先自行輸入一組帳號／密碼後，按「註冊」");
		lblNewLabel_2.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblNewLabel_2.setBounds(87, 262, 419, 42);
		panel.add(lblNewLabel_2);
		
		JButton register = new JButton("註冊");
		register.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String Username = username.getText();
		        String Password = password.getText();

		        // registerUser returns false only when the username is already a key; any other
		        // input, including an empty username, is accepted.
		        if (registerUser(Username, Password)) { 
		        	JOptionPane.showMessageDialog(null, "註冊成功，請登入"); 
		        } 
		        else {
		            JOptionPane.showMessageDialog(null, "用戶已存在"); 
		        }
			}
		});
		register.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		register.setBounds(42, 202, 206, 44);
		panel.add(register);
		
		JLabel lblNewLabel_2_1 = new JLabel("２使用「註冊」過的帳號／密碼，按「登入」");
		lblNewLabel_2_1.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
		lblNewLabel_2_1.setBounds(87, 299, 419, 42);
		panel.add(lblNewLabel_2_1);
		
        // The timer fires on the event dispatch thread every 1000 ms; the direct call fills the
        // label at once rather than leaving it blank for the first second.
        Timer timer = new Timer(1000, e -> updateTime());
        timer.start();
        updateTime();
 
	}
	private void updateTime() {
        Date now = new Date();
        String timeString = dateFormat.format(now);
        timeLabel.setText(timeString);
    }
	/**
	 * A missing or unreadable file is caught and printed, so the map may stay empty. Only lines
	 * that split into exactly two parts are kept: "bob," splits to ["bob"] because split drops
	 * trailing empty strings, so it is skipped. A repeated username keeps its last line's
	 * password.
	 */
	private void loadUsers() {
        try (BufferedReader br = new BufferedReader(new FileReader(FILE_NAME))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split(",");
                if (parts.length == 2) {
                    users.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            System.out.println("Error loading users: " + e.getMessage());
        }
    }
    /**
     * The map entry is added before the save, and saveUser only prints errors, so a failed write
     * still leaves the account usable until the program exits.
     */
    public boolean registerUser(String Username, String Password) {
        if (users.containsKey(Username)) {
            return false;
        }
        users.put(Username, Password);
        saveUser(Username, Password);
        return true;
    }
    private void saveUser(String Username, String Password) {
        // The true argument opens the file in append mode, so earlier accounts stay in place.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(FILE_NAME, true))) {
            bw.write(Username + "," + Password);
            bw.newLine();
        } catch (IOException e) {
            System.out.println("Error saving user: " + e.getMessage());
        }
    }
    public boolean validateUser(String Username, String Password) {
        // users.get gives null for an unknown username, and equals(null) is false, so unknown
        // names fail.
        return Password.equals(users.get(Username));
    }
}
